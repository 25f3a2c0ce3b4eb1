/*
 * Shared superclass that gives each database model Rush ORM persistence through RushObject.
 */
package pl.obsalix.rmf24.dbmodels;

import co.uk.rushorm.core.RushObject;

public class BaseDbModel extends RushObject
{
    public BaseDbModel()
    {
        super();

    }
}
