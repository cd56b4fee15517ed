/*
 * Holds a company's ID and name as strings, with plain accessors for each.
 */
package com.privolix.mala.sports.score.football.model.entity;

public class Company  {

    public String CompanyID;
    public String CompanyName;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * Returns the same value as getCompanyName, which is null until a name is set.
     */
    public String getPickerViewText() {
        return this.CompanyName;
    }
}
