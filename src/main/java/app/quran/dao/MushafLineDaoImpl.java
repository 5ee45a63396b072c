/*
 * Runs the ayat_sp range query by hand against the Room database and turns each result row into a
 * SpecialAya. A pooled statement is prepared and its three parameters are bound. The cursor's ten
 * column positions are resolved once, and then every row is copied field by field into a new
 * object through its setters.
 */
package app.quran.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.SpecialAya;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MushafLineDaoImpl implements MushafLineDao {
  // Database handle passed in at construction; every query in this class runs through it.
  private final RoomDatabase __db;

  public MushafLineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<SpecialAya> getLinesInRange(int soraNum, int from, int to) {
    final String _sql = "select * from ayat_sp where sora_id = ? and aya_num >= ? and aya_num <= ?";
    // Takes a three-slot statement from Room's pool, which the finally block releases again. Slots
    // are 1-based in ? order: soraNum=2, from=5, to=7 selects aya_num 5 to 7 of sora 2, and a from
    // greater than to gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soraNum);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; if any named column, including the
      // capitalized Font, is missing from the result, the lookup throws instead of reading a wrong
      // column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAyaId = CursorUtil.getColumnIndexOrThrow(_cursor, "aya_id");
      final int _cursorIndexOfAyaNum = CursorUtil.getColumnIndexOrThrow(_cursor, "aya_num");
      final int _cursorIndexOfSoraId = CursorUtil.getColumnIndexOrThrow(_cursor, "sora_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "Font");
      final int _cursorIndexOfLineNo = CursorUtil.getColumnIndexOrThrow(_cursor, "line_no");
      final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "page_no");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final List<SpecialAya> _result = new ArrayList<SpecialAya>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SpecialAya _item;
        _item = new SpecialAya();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAyaId;
        _tmpAyaId = _cursor.getInt(_cursorIndexOfAyaId);
        _item.setAyaId(_tmpAyaId);
        final int _tmpAyaNum;
        _tmpAyaNum = _cursor.getInt(_cursorIndexOfAyaNum);
        _item.setAyaNum(_tmpAyaNum);
        final int _tmpSoraId;
        _tmpSoraId = _cursor.getInt(_cursorIndexOfSoraId);
        _item.setSoraId(_tmpSoraId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        _item.setFont(_tmpFont);
        final int _tmpLineNo;
        _tmpLineNo = _cursor.getInt(_cursorIndexOfLineNo);
        _item.setLineNo(_tmpLineNo);
        final int _tmpPageNo;
        _tmpPageNo = _cursor.getInt(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final Integer _tmpPartNumber;
        // Only part_number is tested for NULL, so a missing part number stays a null Integer
        // rather than being read as a plain int.
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getInt(_cursorIndexOfPartNumber);
        }
        _item.setPartNumber(_tmpPartNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor is closed and the pooled statement returned even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
