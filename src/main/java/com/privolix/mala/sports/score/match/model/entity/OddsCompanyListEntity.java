/*
 * Response entity for the selectable odds companies. BaseDataEntity carries a list of
 * OddsCompanyItem, each with an id and a name. getPickerViewText returns the same name, so an item
 * can serve directly as a picker label.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * The odds companies a user can pick for the list's handicap column ("/odds/getSetUpCompany").
 * The items are also stored in the preferences as Gson JSON.
 */
public class OddsCompanyListEntity extends BaseDataEntity<List<OddsCompanyListEntity.OddsCompanyItem>> {

    public static class OddsCompanyItem {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /** The label OptionsPickerView shows for this company. */
        public String getPickerViewText() {
            return name;
        }
    }
}
