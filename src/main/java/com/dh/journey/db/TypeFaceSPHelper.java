/*
 * Persists a chosen typeface index and size, both as strings, in the "typeface" preferences file
 * through one shared instance; the getters return null until the matching setter has run.
 */
package com.dh.journey.db;

import com.belrovio.util.SPUtil;
import com.dh.journey.app.MyApplication;

public class TypeFaceSPHelper {
    private static final TypeFaceSPHelper instance = new TypeFaceSPHelper();
    /**
     * Despite its name this field points at the "typeface" file, not the user file.
     */
    private static final String SP_User_FILE = "typeface";
    private static final String type_index = "type_index";
    private static final String type_size = "type_size";
    private SPUtil mSpUtil = null;

    private TypeFaceSPHelper() {
        mSpUtil = new SPUtil(MyApplication.getContext(), SP_User_FILE);
    }

    public static TypeFaceSPHelper getInstance() {
        return instance;
    }

    public void setTypeIndex(String typeIndex) {
        mSpUtil.writeStringValue(type_index, typeIndex);
    }

    public String getTypeIndex() {
        return mSpUtil.getStringValue(type_index, null);
    }

    public void setTypeSize(String size) {
        mSpUtil.writeStringValue(type_size, size);
    }

    public String getTypeSize() {
        return mSpUtil.getStringValue(type_size, null);
    }

}
