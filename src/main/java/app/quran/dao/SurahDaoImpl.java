/*
 * Loads the whole Sora table by hand: a parameterless pooled statement runs on the Room database,
 * and each row is copied through setters into a new SoraInfo. Each SoraInfo receives the localized
 * names, verse count, page, type and search text. The cursor is closed and the statement released
 * in a finally block.
 */
package app.quran.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.SoraInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SurahDaoImpl implements SurahDao {
  // Room database this DAO queries, fixed at construction.
  private final RoomDatabase __db;

  public SurahDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<SoraInfo> getAllSurahs() {
    final String _sql = "select * from Sora";
    // Zero slots since the query takes no parameters; the statement still comes from Room's pool
    // and goes back in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All eleven column positions are found before any row is read; a missing column throws
      // here, so a schema mismatch fails before any object is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "NameEn");
      final int _cursorIndexOfNameFr = CursorUtil.getColumnIndexOrThrow(_cursor, "NameFr");
      final int _cursorIndexOfNameEspEur = CursorUtil.getColumnIndexOrThrow(_cursor, "NameEspEur");
      final int _cursorIndexOfNameEspLat = CursorUtil.getColumnIndexOrThrow(_cursor, "NameEspLat");
      final int _cursorIndexOfAyatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "AyatCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PageNum");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeText");
      final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchText");
      // No ORDER BY is used, so the list follows the order SQLite returns rows in.
      final List<SoraInfo> _result = new ArrayList<SoraInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SoraInfo _item;
        _item = new SoraInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNameEn;
        _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
        _item.setNameEn(_tmpNameEn);
        final String _tmpNameFr;
        _tmpNameFr = _cursor.getString(_cursorIndexOfNameFr);
        _item.setNameFr(_tmpNameFr);
        final String _tmpNameEspEur;
        _tmpNameEspEur = _cursor.getString(_cursorIndexOfNameEspEur);
        _item.setNameEspEur(_tmpNameEspEur);
        final String _tmpNameEspLat;
        _tmpNameEspLat = _cursor.getString(_cursorIndexOfNameEspLat);
        _item.setNameEspLat(_tmpNameEspLat);
        final int _tmpAyatCount;
        // Type is kept as both an int and a TypeText string read from separate columns; neither is
        // derived from the other here.
        _tmpAyatCount = _cursor.getInt(_cursorIndexOfAyatCount);
        _item.setAyatCount(_tmpAyatCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTypeText;
        _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
        _item.setTypeText(_tmpTypeText);
        final String _tmpSearchText;
        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
        _item.setSearchText(_tmpSearchText);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing before release on every path keeps the cursor from leaking when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
