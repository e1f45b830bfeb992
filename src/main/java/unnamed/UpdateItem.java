/*
 * Row type for a table with a single file column, plus a helper that builds a where clause on an
 * mAdcode column by placing the given code between single quotes.
 */
package unnamed;

/**
 * 更新文件信息
 */

@DbTable(name = "update_item_file")
public class UpdateItem {
    @DbColumn(name = "file", type = 6)
    public String file = "";


    public final String getFile() {
        return file;
    }

    public static String toAdcodeClause(String adcode) {
        return "mAdcode='" + adcode + "'";
    }

    public UpdateItem() {
    }

    public UpdateItem(String code, String file) {
        this.file = file;
    }
}
