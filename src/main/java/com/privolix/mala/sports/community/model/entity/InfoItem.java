/*
 * Adds a list of InfoTag labels to the fields inherited from InfoItemBaseData. It is the element
 * type of InfoData.information in the list entity.
 */
package com.privolix.mala.sports.community.model.entity;

import java.util.List;

public class InfoItem extends InfoItemBaseData{

    public List<InfoTag> information_type_list;    //推荐情报竞彩标签列表

    public void setInformation_type_list(List<InfoTag> information_type_list) {

        this.information_type_list = information_type_list;
    }

    public List<InfoTag> getInformation_type_list() {
        return information_type_list;
    }
}
