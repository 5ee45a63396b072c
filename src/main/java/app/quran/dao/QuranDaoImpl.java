/*
 * Implements the Quran table queries by hand: each method acquires a pooled Room statement, binds
 * its parameters, runs it on the database and copies every cursor row into a new QuranVerse
 * through its setters. The four methods share the same nine-column mapping, so a column added to
 * or renamed in QuranVerse must be changed in each of them. None of the queries has an ORDER BY,
 * so callers get rows in whatever order SQLite returns them. Each method closes its cursor and
 * releases its statement in a finally block, even when mapping throws.
 */
package app.quran.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.QuranVerse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuranDaoImpl implements QuranDao {
  // Room database that every query in this class runs against; it is supplied once at construction
  // and never reassigned.
  private final RoomDatabase __db;

  public QuranDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<QuranVerse> getVersesInRange(int soraNum, int from, int to) {
    final String _sql = "select * from Quran where SoraNum = ? and AyaNum >= ? and AyaNum <= ?";
    // Three slots are bound 1-based in the order of the ? marks: soraNum=1, from=1, to=3 returns
    // the verses of sora 1 with AyaNum 1, 2 and 3, and a from above to matches nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soraNum);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    // Checks that the caller is not inside a suspending transaction before this blocking query
    // runs.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for the cursor without copying it and with no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once, outside the loop; a column missing from the result makes
      // the lookup throw rather than map the wrong data.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfAyaNum = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNum");
      final int _cursorIndexOfSoraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraNum");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PageNum");
      final int _cursorIndexOfSoraName = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraName");
      final int _cursorIndexOfAyaDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaDiac");
      final int _cursorIndexOfAyaNoDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNoDiac");
      final int _cursorIndexOfPartNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PartNum");
      final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchText");
      // Capacity is preset from the row count, so the list does not grow while it fills, and each
      // loop pass adds exactly one verse.
      final List<QuranVerse> _result = new ArrayList<QuranVerse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuranVerse _item;
        _item = new QuranVerse();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setId(_tmpID);
        final int _tmpAyaNum;
        _tmpAyaNum = _cursor.getInt(_cursorIndexOfAyaNum);
        _item.setAyaNum(_tmpAyaNum);
        final int _tmpSoraNum;
        _tmpSoraNum = _cursor.getInt(_cursorIndexOfSoraNum);
        _item.setSoraNum(_tmpSoraNum);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final String _tmpSoraName;
        _tmpSoraName = _cursor.getString(_cursorIndexOfSoraName);
        _item.setSoraName(_tmpSoraName);
        final String _tmpAyaDiac;
        _tmpAyaDiac = _cursor.getString(_cursorIndexOfAyaDiac);
        _item.setAyaDiac(_tmpAyaDiac);
        final String _tmpAyaNoDiac;
        _tmpAyaNoDiac = _cursor.getString(_cursorIndexOfAyaNoDiac);
        _item.setAyaNoDiac(_tmpAyaNoDiac);
        final int _tmpPartNum;
        // PartNum is read as a plain int with no null check, unlike the Integer part number read
        // in the ayat_sp mapping.
        _tmpPartNum = _cursor.getInt(_cursorIndexOfPartNum);
        _item.setPartNum(_tmpPartNum);
        final String _tmpSearchText;
        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
        _item.setSearchText(_tmpSearchText);
        _result.add(_item);
      }
      // Each call returns a new list; the cursor behind it is already closed by the time the
      // caller uses it.
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement back to Room's pool must happen on
      // every path, which is why both sit in finally.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuranVerse> getAllVerses() {
    final String _sql = "select * from Quran";
    // Zero slots: the statement has no parameters to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same cursor request as the range query, with nothing bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This mapping matches the range query column for column; keep the two in step when the
      // entity changes.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfAyaNum = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNum");
      final int _cursorIndexOfSoraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraNum");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PageNum");
      final int _cursorIndexOfSoraName = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraName");
      final int _cursorIndexOfAyaDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaDiac");
      final int _cursorIndexOfAyaNoDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNoDiac");
      final int _cursorIndexOfPartNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PartNum");
      final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchText");
      // The list holds every row of the table at once, so memory use grows with the full table.
      final List<QuranVerse> _result = new ArrayList<QuranVerse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuranVerse _item;
        _item = new QuranVerse();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setId(_tmpID);
        final int _tmpAyaNum;
        _tmpAyaNum = _cursor.getInt(_cursorIndexOfAyaNum);
        _item.setAyaNum(_tmpAyaNum);
        final int _tmpSoraNum;
        _tmpSoraNum = _cursor.getInt(_cursorIndexOfSoraNum);
        _item.setSoraNum(_tmpSoraNum);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final String _tmpSoraName;
        _tmpSoraName = _cursor.getString(_cursorIndexOfSoraName);
        _item.setSoraName(_tmpSoraName);
        final String _tmpAyaDiac;
        _tmpAyaDiac = _cursor.getString(_cursorIndexOfAyaDiac);
        _item.setAyaDiac(_tmpAyaDiac);
        final String _tmpAyaNoDiac;
        _tmpAyaNoDiac = _cursor.getString(_cursorIndexOfAyaNoDiac);
        _item.setAyaNoDiac(_tmpAyaNoDiac);
        final int _tmpPartNum;
        _tmpPartNum = _cursor.getInt(_cursorIndexOfPartNum);
        _item.setPartNum(_tmpPartNum);
        final String _tmpSearchText;
        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
        _item.setSearchText(_tmpSearchText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuranVerse> searchVerses(String searchText) {
    // The bound term lands between the two % wildcards: binding "rahman" yields the pattern
    // %rahman%, and an empty string yields %% which matches every non-null SearchText. SQLite's
    // LIKE ignores case only for ASCII letters.
    final String _sql = "select * from Quran where SearchText like  '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null term is bound as SQL NULL; concatenating NULL yields NULL and LIKE NULL is never
    // true, so the result is an empty list.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Search rows are mapped with the same nine columns, including SearchText itself, so callers
      // get back the text that matched.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfAyaNum = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNum");
      final int _cursorIndexOfSoraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraNum");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PageNum");
      final int _cursorIndexOfSoraName = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraName");
      final int _cursorIndexOfAyaDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaDiac");
      final int _cursorIndexOfAyaNoDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNoDiac");
      final int _cursorIndexOfPartNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PartNum");
      final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchText");
      final List<QuranVerse> _result = new ArrayList<QuranVerse>(_cursor.getCount());
      // Rows are mapped in cursor order, which for this search has no defined sort.
      while (_cursor.moveToNext()) {
        final QuranVerse _item;
        _item = new QuranVerse();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setId(_tmpID);
        final int _tmpAyaNum;
        _tmpAyaNum = _cursor.getInt(_cursorIndexOfAyaNum);
        _item.setAyaNum(_tmpAyaNum);
        final int _tmpSoraNum;
        _tmpSoraNum = _cursor.getInt(_cursorIndexOfSoraNum);
        _item.setSoraNum(_tmpSoraNum);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final String _tmpSoraName;
        _tmpSoraName = _cursor.getString(_cursorIndexOfSoraName);
        _item.setSoraName(_tmpSoraName);
        final String _tmpAyaDiac;
        _tmpAyaDiac = _cursor.getString(_cursorIndexOfAyaDiac);
        _item.setAyaDiac(_tmpAyaDiac);
        final String _tmpAyaNoDiac;
        _tmpAyaNoDiac = _cursor.getString(_cursorIndexOfAyaNoDiac);
        _item.setAyaNoDiac(_tmpAyaNoDiac);
        final int _tmpPartNum;
        _tmpPartNum = _cursor.getInt(_cursorIndexOfPartNum);
        _item.setPartNum(_tmpPartNum);
        final String _tmpSearchText;
        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
        _item.setSearchText(_tmpSearchText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuranVerse> getVersesOfSurah(int soraNum) {
    final String _sql = "select * from Quran where SoraNum = ?";
    // One slot holding the sora number; every verse of that sora is returned, and a number with no
    // rows gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soraNum);
    __db.assertNotSuspendingTransaction();
    // Runs the one-parameter query through the same blocking path as the other three methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfAyaNum = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNum");
      final int _cursorIndexOfSoraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraNum");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PageNum");
      final int _cursorIndexOfSoraName = CursorUtil.getColumnIndexOrThrow(_cursor, "SoraName");
      final int _cursorIndexOfAyaDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaDiac");
      final int _cursorIndexOfAyaNoDiac = CursorUtil.getColumnIndexOrThrow(_cursor, "AyaNoDiac");
      final int _cursorIndexOfPartNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PartNum");
      final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchText");
      final List<QuranVerse> _result = new ArrayList<QuranVerse>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so an empty
      // result skips the loop and returns an empty list.
      while (_cursor.moveToNext()) {
        final QuranVerse _item;
        _item = new QuranVerse();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setId(_tmpID);
        final int _tmpAyaNum;
        _tmpAyaNum = _cursor.getInt(_cursorIndexOfAyaNum);
        _item.setAyaNum(_tmpAyaNum);
        final int _tmpSoraNum;
        _tmpSoraNum = _cursor.getInt(_cursorIndexOfSoraNum);
        _item.setSoraNum(_tmpSoraNum);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final String _tmpSoraName;
        _tmpSoraName = _cursor.getString(_cursorIndexOfSoraName);
        _item.setSoraName(_tmpSoraName);
        final String _tmpAyaDiac;
        _tmpAyaDiac = _cursor.getString(_cursorIndexOfAyaDiac);
        _item.setAyaDiac(_tmpAyaDiac);
        final String _tmpAyaNoDiac;
        _tmpAyaNoDiac = _cursor.getString(_cursorIndexOfAyaNoDiac);
        _item.setAyaNoDiac(_tmpAyaNoDiac);
        final int _tmpPartNum;
        _tmpPartNum = _cursor.getInt(_cursorIndexOfPartNum);
        _item.setPartNum(_tmpPartNum);
        final String _tmpSearchText;
        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
        _item.setSearchText(_tmpSearchText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
