/*
 * Deserializes a payload whose data holds three lists of id and name items, dx, op and yp, with a
 * single JsonParser call and no further processing. The typed data object comes from the
 * BaseDataEntity type parameter, so getData on the result yields a MatchDetailSameOddsCompanyData.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.List;

public class MatchDetailSameOddsCompanyEntity extends BaseDataEntity<MatchDetailSameOddsCompanyEntity.MatchDetailSameOddsCompanyData> {

    @Override
    public IEntity parse(String jsonString) {
        return JsonParser.getInstance().fromJson(jsonString, MatchDetailSameOddsCompanyEntity.class);
    }

    /**
     * The three lists share one item type. Nothing here replaces a null list with an empty one, so
     * check each before iterating.
     */
    public static class MatchDetailSameOddsCompanyData {
        public List<MatchDetailSameOddsCompanyItem> dx;
        public List<MatchDetailSameOddsCompanyItem> op;
        public List<MatchDetailSameOddsCompanyItem> yp;

        public List<MatchDetailSameOddsCompanyItem> getDx() {
            return dx;
        }

        public void setDx(List<MatchDetailSameOddsCompanyItem> dx) {
            this.dx = dx;
        }

        public List<MatchDetailSameOddsCompanyItem> getOp() {
            return op;
        }

        public void setOp(List<MatchDetailSameOddsCompanyItem> op) {
            this.op = op;
        }

        public List<MatchDetailSameOddsCompanyItem> getYp() {
            return yp;
        }

        public void setYp(List<MatchDetailSameOddsCompanyItem> yp) {
            this.yp = yp;
        }
    }

    /**
     * Only id and name are mapped. Any other keys in an item have no field here.
     */
    public static class MatchDetailSameOddsCompanyItem {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
