/*
 * Reads the Noor rows of one sora within an inclusive verse range, sorted by AyaNum, and builds
 * each NoorTranslation through a fifteen-argument constructor rather than setters. All column
 * values of a row are read into locals first, then passed to the constructor in one call. The
 * statement comes from Room's pool and is released, with the cursor closed, in a finally block.
 */
package app.quran.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.NoorTranslation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslationDaoImpl implements TranslationDao {
  // Room database that the query runs against, set once at construction.
  private final RoomDatabase __db;

  public TranslationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<NoorTranslation> getTranslationsInRange(int soraNum, int from, int to) {
    // Unlike the Quran and ayat_sp range queries, this one sorts by AyaNum, so the list is in
    // ascending verse order.
    final String _sql = "select * from Noor where SoraNum = ? and AyaNum >= ? and AyaNum <= ? order by AyaNum";
    // Three 1-based slots in ? order: soraNum=3, from=10, to=12 yields translations for verses 10,
    // 11 and 12 of sora 3, in that order; a from above to yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soraNum);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    // Refuses to run this blocking read from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is taken without copying and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Fifteen column positions are resolved once; each named column, including soraArabicName
      // and soraEnglishName, must be present in the result or the lookup throws.
      final int _cursorIndexOfAyaID = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaID");
      final int _cursorIndexOfSoraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraNum");
      final int _cursorIndexOfAyaNum = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNum");
      final int _cursorIndexOfAyaDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaDiac");
      final int _cursorIndexOfAyaNoDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNoDiac");
      final int _cursorIndexOfEnglishTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "EnglishTranslation");
      final int _cursorIndexOfEnglishFootNote = CursorUtil.getColumnIndexOrThrow(_cursor, "EnglishFootNote");
      final int _cursorIndexOfFrenchTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "FrenchTranslation");
      final int _cursorIndexOfFrenchFootNote = CursorUtil.getColumnIndexOrThrow(_cursor, "FrenchFootNote");
      final int _cursorIndexOfLatinSpanishTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "LatinSpanishTranslation");
      final int _cursorIndexOfLatinSpanishFootNote = CursorUtil.getColumnIndexOrThrow(_cursor, "LatinSpanishFootNote");
      final int _cursorIndexOfEuropeanSpanishTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "EuropeanSpanishTranslation");
      final int _cursorIndexOfEuropeanSpanishFootNote = CursorUtil.getColumnIndexOrThrow(_cursor, "EuropeanSpanishFootNote");
      final int _cursorIndexOfSoraArabicName = CursorUtil.getColumnIndexOrThrow(_cursor, "soraArabicName");
      final int _cursorIndexOfSoraEnglishName = CursorUtil.getColumnIndexOrThrow(_cursor, "soraEnglishName");
      // Presized to the row count; each loop pass appends exactly one translation.
      final List<NoorTranslation> _result = new ArrayList<NoorTranslation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Declared without a value because the object can only be created once every column of the
        // row has been read.
        final NoorTranslation _item;
        final int _tmpAyaID;
        _tmpAyaID = _cursor.getInt(_cursorIndexOfAyaID);
        final int _tmpSoraNum;
        _tmpSoraNum = _cursor.getInt(_cursorIndexOfSoraNum);
        final int _tmpAyaNum;
        _tmpAyaNum = _cursor.getInt(_cursorIndexOfAyaNum);
        final String _tmpAyaDiac;
        _tmpAyaDiac = _cursor.getString(_cursorIndexOfAyaDiac);
        final String _tmpAyaNoDiac;
        _tmpAyaNoDiac = _cursor.getString(_cursorIndexOfAyaNoDiac);
        final String _tmpEnglishTranslation;
        _tmpEnglishTranslation = _cursor.getString(_cursorIndexOfEnglishTranslation);
        final String _tmpEnglishFootNote;
        _tmpEnglishFootNote = _cursor.getString(_cursorIndexOfEnglishFootNote);
        final String _tmpFrenchTranslation;
        _tmpFrenchTranslation = _cursor.getString(_cursorIndexOfFrenchTranslation);
        final String _tmpFrenchFootNote;
        _tmpFrenchFootNote = _cursor.getString(_cursorIndexOfFrenchFootNote);
        final String _tmpLatinSpanishTranslation;
        _tmpLatinSpanishTranslation = _cursor.getString(_cursorIndexOfLatinSpanishTranslation);
        final String _tmpLatinSpanishFootNote;
        _tmpLatinSpanishFootNote = _cursor.getString(_cursorIndexOfLatinSpanishFootNote);
        final String _tmpEuropeanSpanishTranslation;
        _tmpEuropeanSpanishTranslation = _cursor.getString(_cursorIndexOfEuropeanSpanishTranslation);
        final String _tmpEuropeanSpanishFootNote;
        _tmpEuropeanSpanishFootNote = _cursor.getString(_cursorIndexOfEuropeanSpanishFootNote);
        final String _tmpSoraArabicName;
        _tmpSoraArabicName = _cursor.getString(_cursorIndexOfSoraArabicName);
        final String _tmpSoraEnglishName;
        _tmpSoraEnglishName = _cursor.getString(_cursorIndexOfSoraEnglishName);
        // Arguments are positional: their order must match the NoorTranslation constructor's
        // parameters, and since most are Strings, swapping two would compile but put text in the
        // wrong field.
        _item = new NoorTranslation(_tmpAyaID,_tmpSoraNum,_tmpAyaNum,_tmpAyaDiac,_tmpAyaNoDiac,_tmpEnglishTranslation,_tmpEnglishFootNote,_tmpFrenchTranslation,_tmpFrenchFootNote,_tmpLatinSpanishTranslation,_tmpLatinSpanishFootNote,_tmpEuropeanSpanishTranslation,_tmpEuropeanSpanishFootNote,_tmpSoraArabicName,_tmpSoraEnglishName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a lookup or the constructor throws, so the cursor is closed and the statement
      // returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
