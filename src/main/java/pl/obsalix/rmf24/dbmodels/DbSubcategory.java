/*
 * Persisted subcategory record with a name, a link and a _myFacts flag, each read and written
 * through plain accessors.
 */
package pl.obsalix.rmf24.dbmodels;

public class DbSubcategory extends BaseDbModel
{
    private boolean _myFacts;

    private String _link;
    private String _name;

    /**
     * Takes name before link, the reverse of the field order; _myFacts starts false here and also
     * defaults to false in the no-argument constructor.
     */
    public DbSubcategory(String name, String link)
    {
        super();
        this._myFacts = false;
        this._link = link;
        this._name = name;
    }

    public DbSubcategory()
    {
        super();
    }

    public String getName()
    {
        return _name;
    }


    public String getLink()
    {
        return _link;
    }

    public boolean getMyFacts()
    {
        return _myFacts;
    }

    public void setName(String name)
    {
        this._name = name;
    }

    public void setMyFacts(boolean myFacts)
    {
        this._myFacts = myFacts;
    }

    public void setLink(String link)
    {
        this._link = link;
    }
}
