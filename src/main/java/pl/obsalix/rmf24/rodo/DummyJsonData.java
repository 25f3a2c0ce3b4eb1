package pl.obsalix.rmf24.rodo;

/**
 * Response type for the regulations update call, with its payload type fixed to Object.
 */
public class DummyJsonData extends BaseJsonData<Object> {

}
