/*
 * Persisted category record holding a link, a name, an int color and a list of subcategories,
 * which Rush ORM stores through the list annotation. Both constructors start that list empty, and
 * callers fill it through the getter, which returns the stored list itself.
 */
package pl.obsalix.rmf24.dbmodels;

import co.uk.rushorm.core.annotations.RushList;

import java.util.ArrayList;
import java.util.List;

public class DbCategory extends BaseDbModel
{
    /**
     * Names the element class, which a generic list cannot reveal at runtime, so Rush ORM can
     * store and reload the entries.
     */
    @RushList(classType = DbSubcategory.class)
    private List<DbSubcategory> _subcategories;
    private String _link;
    private String _name;
    private int _color;

    public DbCategory()
    {
        super();
        _subcategories = new ArrayList<>();
    }

    public DbCategory(String link, String name, int color)
    {
        super();
        this._link = link;
        this._name = name;
        this._color = color;
        _subcategories = new ArrayList<>();

    }

    public List<DbSubcategory> getCategories()
    {
        return _subcategories;
    }

    public int getColor()
    {
        return _color;
    }

    public String getName()
    {
        return _name;
    }

    public String getLink()
    {
        return _link;
    }

    public void setColor(int color)
    {
        this._color = color;
    }

    public void setName(String name)
    {
        this._name = name;
    }

    public void setLink(String link)
    {
        this._link = link;
    }

}
