/*
 * Holds one list element's type together with its payload, which is a single model, a list of
 * models or an arbitrary extra object; each constructor fills only the fields it takes and leaves
 * the rest null.
 */
package pl.obsalix.rmf24.misc;

import java.util.List;

import pl.obsalix.rmf24.model.BaseModel;

public class ElementData {

    private ElementDataType _type;
    private Object _extraData;
    private List<BaseModel> _dataList;
    private BaseModel _data;

    public ElementData() {
    }

    public ElementData(ElementDataType type) {
        _type = type;
    }

    public ElementData(ElementDataType type, List<BaseModel> dataList) {
        _dataList = dataList;
        _type = type;
        // The first list entry also becomes the single item, so an empty list throws
        // IndexOutOfBoundsException and a null list throws NullPointerException.
        _data = dataList.get(0);
    }

    public ElementData(ElementDataType type, BaseModel data) {
        _data = data;
        _type = type;
    }

    public ElementData(ElementDataType type, Object extraData) {
        _extraData = extraData;
        _type = type;
    }

    public ElementDataType getElementType() {
        return _type;
    }

    public BaseModel getData() {
        return _data;
    }

    public List<BaseModel> getDataList() {
        return _dataList;
    }

    public Object getextraData() {
        return _extraData;
    }

    public void setExtraData(Object obj) {
        _extraData = obj;
    }
}
