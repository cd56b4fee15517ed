/*
 * Parses a "$$"-separated text response into default league IDs, areas, countries and leagues,
 * then builds two lookups: countries grouped by area ID and leagues grouped by country ID. Within
 * a section, records are split by "!" and the fields of a record by "^". Fields are read by
 * position through the inherited getString and getInt helpers, so record layout and read order
 * must stay in step. The three nested item types are Parcelable, and each writes its fields in the
 * same order its private Parcel constructor reads them back.
 */
package com.privolix.mala.sports.databank.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 比赛信息实体
 */
public class DataBankMatchInfoEntity extends BaseMatchEntity {
    public static final int DATA_SCORE_TYPE_TOTAL = 0;
    public static final int DATA_SCORE_TYPE_HALF = 1;
    public static final int DATA_SCORE_TYPE_HOME = 2;
    public static final int DATA_SCORE_TYPE_AWAY = 3;

    /**
     * Raw ID strings from the first section, kept as text without conversion to int.
     */
    public ArrayList<String> defaultLeagueIdList; // 默认的联赛ID列表

    public ArrayList<AreaItem> areaList; // 国家洲的列表
    public ArrayList<CountryItem> countryList; // 国家地区的列表
    public ArrayList<LeagueMatch> leagueMatchList; // 联赛列表

    /**
     * Keyed by area ID, holding the countries of that area. Null until parse builds it, and it
     * stays null if either the area or country section was empty.
     */
    public SparseArray<List<CountryItem>> countryArrays;
    /**
     * Keyed by country ID, holding that country's leagues. Built only when areas, countries and
     * leagues were all parsed.
     */
    public SparseArray<List<LeagueMatch>> leagueMatchArrays;

    public ArrayList<AreaItem> getAreaList() {
        return areaList;
    }

    public SparseArray<List<CountryItem>> getCountryArrays() {
        return countryArrays;
    }

    public ArrayList<CountryItem> getCountryList() {
        return countryList;
    }

    public ArrayList<String> getDefaultLeagueIdList() {
        return defaultLeagueIdList;
    }

    public SparseArray<List<LeagueMatch>> getLeagueMatchArrays() {
        return leagueMatchArrays;
    }

    public ArrayList<LeagueMatch> getLeagueMatchList() {
        return leagueMatchList;
    }

    /**
     * Fills the fields of this instance and returns it. A field is assigned only when its section
     * is non-empty, so on a reused instance an empty section leaves the earlier value in place. An
     * exception part-way is printed and swallowed, which leaves the sections before the failure
     * filled and the rest untouched.
     */
    @Override
    public IEntity parse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                int i = 0;
                // Sections in order are: default league IDs, areas, countries, leagues. For
                // example "7!9$$1^A$$5^1^B$$" gives IDs ["7","9"], area 1 named A and country 5 in
                // area 1 named B.
                String[] array = result.split("\\$\\$");
                int length = array.length;
                String section = getString(i++, array, length);
                if (!TextUtils.isEmpty(section)) {
                    String[] strArray = section.split("!");
                    this.defaultLeagueIdList = new ArrayList<String>();
                    this.defaultLeagueIdList.addAll(Arrays.asList(strArray));
                }
                section = getString(i++, array, length);
                if (!TextUtils.isEmpty(section)) {
                    String[] strArray = section.split("!");
                    this.areaList = new ArrayList<AreaItem>();
                    for (String temp : strArray) {
                        AreaItem areaInfo = new AreaItem();
                        // An area record is "areaId^areaName".
                        String[] si = temp.split("\\^");
                        int itemLength = si.length;
                        int j = 0;
                        areaInfo.setAreaId(getInt(j++, si, itemLength));
                        areaInfo.setAreaName(getString(j++, si, itemLength));
                        areaList.add(areaInfo);
                    }
                }
                section = getString(i++, array, length);
                if (!TextUtils.isEmpty(section)) {
                    String[] strArray = section.split("!");
                    this.countryList = new ArrayList<CountryItem>();
                    for (String temp : strArray) {
                        CountryItem countryInfo = new CountryItem();
                        // A country record is "countryId^areaId^countryName", with the country ID
                        // before the area ID.
                        String[] si = temp.split("\\^");
                        int itemLength = si.length;
                        int j = 0;
                        countryInfo.setCountryId(getInt(j++, si, itemLength));
                        countryInfo.setAreaId(getInt(j++, si, itemLength));
                        countryInfo.setCountryName(getString(j++, si, itemLength));
                        countryList.add(countryInfo);
                    }
                }
                section = getString(i++, array, length);
                if (!TextUtils.isEmpty(section)) {
                    String[] strArray = section.split("!");
                    this.leagueMatchList = new ArrayList<LeagueMatch>();
                    for (String temp : strArray) {
                        LeagueMatch leagueMatchInfo = new LeagueMatch();
                        // A league record is "leagueId^countryId^name^nameShort^kind^seasons",
                        // where seasons are comma-separated. isFollowed is not part of the record
                        // and stays 0.
                        String[] si = temp.split("\\^");
                        int itemLength = si.length;
                        int j = 0;
                        leagueMatchInfo.setLeagueId(getInt(j++, si, itemLength));
                        leagueMatchInfo.setCountryId(getInt(j++, si, itemLength));
                        leagueMatchInfo.setName(getString(j++, si, itemLength));
                        leagueMatchInfo.setNameShort(getString(j++, si, itemLength));
                        leagueMatchInfo.setKind(getString(j++, si, itemLength));
                        String seasonStr = getString(j++, si, itemLength);
                        if (!TextUtils.isEmpty(seasonStr)) {
                            leagueMatchInfo.seasonList = new ArrayList<String>();
                            String[] seasonList = seasonStr.split(",");
                            leagueMatchInfo.seasonList.addAll(Arrays.asList(seasonList));
                        }
                        leagueMatchList.add(leagueMatchInfo);
                    }
                }
                // Both lookups need areas and countries. Leagues are optional: without them
                // leagueMatchArrays is created but left empty.
                if ((areaList != null && !areaList.isEmpty()) && (countryList != null && !countryList.isEmpty())) {
                    this.countryArrays = new SparseArray<List<CountryItem>>();
                    this.leagueMatchArrays = new SparseArray<List<LeagueMatch>>();
                    boolean hasLeagueMatch = leagueMatchList != null && !leagueMatchList.isEmpty();
                    int areaSize = areaList.size();
                    // i is reused here as the area index, since the section counter is no longer
                    // needed.
                    for (i = 0; i < areaSize; i++) {
                        int areaId = areaList.get(i).getAreaId();
                        List<CountryItem> cv = new ArrayList<CountryItem>();
                        int countrySize = countryList.size();
                        // This country loop runs once per area, so the league list for each
                        // country is rebuilt and put once per area. Each later put replaces the
                        // earlier one under the same key with the same content. The work grows as
                        // areas × countries × leagues.
                        for (int j = 0; j < countrySize; j++) {
                            CountryItem countryItem = countryList.get(j);
                            int countryId = countryItem.getCountryId();
                            // A country whose areaId matches no parsed area appears in no
                            // countryArrays list, but it still gets a leagueMatchArrays entry.
                            if (areaId == countryItem.areaId) {
                                cv.add(countryItem);
                            }
                            if (hasLeagueMatch) {
                                List<LeagueMatch> lv = new ArrayList<LeagueMatch>();
                                int leagueSize = leagueMatchList.size();
                                for (int k = 0; k < leagueSize; k++) {
                                    LeagueMatch leagueMatchInfo = leagueMatchList.get(k);
                                    if (countryId == leagueMatchInfo.countryId) {
                                        lv.add(leagueMatchInfo);
                                    }
                                }
                                // Every country gets an entry, possibly an empty list. A league
                                // whose countryId matches no parsed country is left out of every
                                // list.
                                leagueMatchArrays.put(countryId, lv);
                            }
                        }
                        // Every area gets an entry, even one with no countries.
                        countryArrays.put(areaId, cv);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always returns this, even for empty input or after a swallowed exception.
        return this;
    }

    public void setAreaList(ArrayList<AreaItem> areaList) {
        this.areaList = areaList;
    }

    public void setCountryArrays(SparseArray<List<CountryItem>> countryArrays) {
        this.countryArrays = countryArrays;
    }

    public void setCountryList(ArrayList<CountryItem> countryList) {
        this.countryList = countryList;
    }

    public void setDefaultLeagueIdList(ArrayList<String> defaultLeagueIdList) {
        this.defaultLeagueIdList = defaultLeagueIdList;
    }

    public void setLeagueMatchArrays(SparseArray<List<LeagueMatch>> leagueMatchArrays) {
        this.leagueMatchArrays = leagueMatchArrays;
    }

    public void setLeagueMatchList(ArrayList<LeagueMatch> leagueMatchList) {
        this.leagueMatchList = leagueMatchList;
    }

    @Override
    public String toString() {
        return "DataBankMatchInfoEntity{" +
                "defaultLeagueIdList=" + defaultLeagueIdList +
                ", areaList=" + areaList +
                ", countryList=" + countryList +
                ", leagueMatchList=" + leagueMatchList +
                ", countryArrays=" + countryArrays +
                ", leagueMatchArrays=" + leagueMatchArrays +
                '}';
    }

    /**
     * 联赛
     */
    public static class LeagueMatch implements Parcelable {
        /**
         * Codes for kind. The kind field holds them as the raw text taken from the response.
         */
        public static final int LEAGUE_MATCH_KIND_DEFAULT = 1;
        public static final int LEAGUE_MATCH_KIND_CUP = 2;

        public int leagueId;
        public int countryId; // 所属国家地区
        public String name; // 赛事名称
        public String nameShort; // 赛事简称
        public String kind; // 类型：1默认赛事，2杯赛
        public ArrayList<String> seasonList; // 赛季列表
        /**
         * Not filled by parse. It is only set through setFollowed or read back from a Parcel.
         */
        public int isFollowed; // 是否订阅了这个赛事

        /**
         * Equality uses the exact class and leagueId only, so two leagues with the same ID are
         * equal even if name, country or follow state differ. List lookups such as contains
         * therefore match by league ID.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (LeagueMatch.class != o.getClass()) {
                return false;
            }
            final LeagueMatch other = (LeagueMatch) o;
            if (this.leagueId != other.leagueId) {
                return false;
            }
            return true;
        }

        public int getCountryId() {
            return countryId;
        }

        public int getFollowed() {
            return isFollowed;
        }

        public String getKind() {
            return kind;
        }

        public int getLeagueId() {
            return leagueId;
        }

        public String getName() {
            return name;
        }

        public String getNameShort() {
            return nameShort;
        }

        public ArrayList<String> getSeasonList() {
            return seasonList;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public void setFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setLeagueId(int leagueId) {
            this.leagueId = leagueId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        public void setSeasonList(ArrayList<String> seasonList) {
            this.seasonList = seasonList;
        }

        @Override
        public String toString() {
            return "LeagueMatch [leagueId=" + leagueId + ", countryId=" + countryId + ", name=" + name + ", nameShort=" + nameShort + ", kind=" + kind
                    + ", seasonList=" + seasonList + ", isFollowed=" + isFollowed + "]";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order: leagueId, countryId, name, nameShort, kind, seasonList, isFollowed. It must
         * match the reads in the private Parcel constructor exactly, or every later field is read
         * from the wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(leagueId);
            dest.writeInt(countryId);
            dest.writeString(name);
            dest.writeString(nameShort);
            dest.writeString(kind);
            dest.writeStringList(seasonList);
            dest.writeInt(isFollowed);
        }

        public static final Parcelable.Creator<LeagueMatch> CREATOR = new Parcelable.Creator<LeagueMatch>() {

            @Override
            public LeagueMatch createFromParcel(Parcel source) {
                return new LeagueMatch(source);
            }

            @Override
            public LeagueMatch[] newArray(int size) {
                return new LeagueMatch[size];
            }
        };

        public LeagueMatch() {
        }

        private LeagueMatch(Parcel source) {
            this.leagueId = source.readInt();
            this.countryId = source.readInt();
            this.name = source.readString();
            this.nameShort = source.readString();
            this.kind = source.readString();
            // Reads back the list written by writeStringList. A null list written there comes back
            // as null, not as an empty list.
            this.seasonList = source.createStringArrayList();
            this.isFollowed = source.readInt();
        }

    }

    /**
     * A country record linking countryId to the areaId it belongs to. It has no equals override,
     * so two instances compare by identity.
     */
    public static class CountryItem implements Parcelable {
        public int areaId; // 所属洲ID
        public int countryId;
        public String countryName;

        public int getAreaId() {
            return areaId;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        @Override
        public String toString() {
            return "Country [areaId=" + areaId + ", countryId=" + countryId + ", countryName=" + countryName + "]";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is areaId, countryId, countryName, mirrored by the Parcel constructor
            // below.
            dest.writeInt(areaId);
            dest.writeInt(countryId);
            dest.writeString(countryName);
        }

        public static final Parcelable.Creator<CountryItem> CREATOR = new Parcelable.Creator<CountryItem>() {

            @Override
            public CountryItem createFromParcel(Parcel source) {
                return new CountryItem(source);
            }

            @Override
            public CountryItem[] newArray(int size) {
                return new CountryItem[size];
            }
        };

        public CountryItem() {
        }

        /**
         * Reads in the same order that writeToParcel writes.
         */
        private CountryItem(Parcel source) {
            this.areaId = source.readInt();
            this.countryId = source.readInt();
            this.countryName = source.readString();
        }

    }

    /**
     * An area record that groups countries through their areaId.
     */
    public static class AreaItem implements Parcelable {
        public int areaId;
        public String areaName;

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return "Area [areaId=" + areaId + ", areaName=" + areaName + "]";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is areaId, then areaName, mirrored by the Parcel constructor below.
            dest.writeInt(areaId);
            dest.writeString(areaName);
        }

        public static final Parcelable.Creator<AreaItem> CREATOR = new Parcelable.Creator<AreaItem>() {

            // These methods implement Parcelable.Creator even without @Override annotations.
            public AreaItem createFromParcel(Parcel source) {
                return new AreaItem(source);
            }

            public AreaItem[] newArray(int size) {
                return new AreaItem[size];
            }
        };

        public AreaItem() {
        }

        /**
         * Reads in the same order that writeToParcel writes.
         */
        private AreaItem(Parcel source) {
            this.areaId = source.readInt();
            this.areaName = source.readString();
        }
    }
}
