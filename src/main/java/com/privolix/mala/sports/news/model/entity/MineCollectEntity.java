/*
 * Parses a paged list of a user's collected items from JSON, then derives display data for each
 * item from its comma-separated pic string. parse lets the JSON parser fill MineCollectEntity,
 * whose data payload is a CollectList with paging counters and a record list of CollectItem; each
 * CollectItem can also carry user infos and a JumpInfo. After parsing, each record with a
 * non-empty pic gets an imageList split from pic, and every record gets a type of 0 or 1 depending
 * on how many pieces the split produces. isSelected is not touched by parse.
 */
package com.privolix.mala.sports.news.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import app.util.JsonParser;

import java.util.Arrays;
import java.util.List;

public class MineCollectEntity extends BaseDataEntity<MineCollectEntity.CollectList>
{
    @Override
    public IEntity parse(String jsonStr)
    {
        // parse returns null when the parser yields nothing. It returns the entity unchanged when
        // data is null or the record list is null or empty, so a caller must handle both a null
        // result and an empty page.
        MineCollectEntity entity = JsonParser.getGson()
                                             .fromJson(jsonStr, MineCollectEntity.class);
        if (entity == null)
        {
            return null;
        }
        CollectList data = entity.getData();
        if (data == null)
        {
            return entity;
        }
        List<CollectItem> items = data.getRecord();
        if (items == null || items.isEmpty())
        {
            return entity;
        }
        // Records are updated in place; their order is kept and none are removed.
        for (int i = 0; i < items.size(); i++)
        {
            CollectItem item = items.get(i);
            String imgStr = item.getPic();
            // A null or empty pic gives type 0 and leaves imageList as parsed, whereas a non-empty
            // pic always replaces imageList with the split result.
            if (TextUtils.isEmpty(imgStr))
            {
                item.setType(0);
            } else
            {
                // Splitting on commas: "a.jpg,b.jpg" yields two entries, and "a.jpg" yields one.
                // Arrays.asList returns a fixed-size list, so later adding to or removing from
                // imageList throws UnsupportedOperationException.
                List<String> array = Arrays.asList(imgStr.split(","));
                item.setImageList(array);
                // The split can be empty only when pic holds nothing but commas, for example ",,".
                // String.split drops trailing empty strings, so that case also gets type 0 along
                // with an empty imageList.
                if (array.isEmpty())
                {
                    item.setType(0);
                } else
                {
                    // Any split with more than one piece counts as multi-image, including one with
                    // a leading comma: ",a.jpg" splits into "" and "a.jpg" and gets type 1.
                    if (array.size() > 1)
                    {
                        item.setType(1);
                    } else
                    {
                        item.setType(0);
                    }
                }
            }
        }
        return entity;
    }

    /**
     * The paging counters are ints that default to 0 when absent, and record may be null; parse
     * tolerates a null record list.
     */
    public static class CollectList
    {
        public int curpage;
        public int pagecount;
        public int pagesize;
        public List<CollectItem> record;
        public int total;

        public int getCurpage()
        {
            return curpage;
        }

        public int getPagecount()
        {
            return pagecount;
        }

        public int getPagesize()
        {
            return pagesize;
        }

        public List<CollectItem> getRecord()
        {
            return record;
        }

        public int getTotal()
        {
            return total;
        }

        public void setCurpage(int curpage)
        {
            this.curpage = curpage;
        }

        public void setPagecount(int pagecount)
        {
            this.pagecount = pagecount;
        }

        public void setPagesize(int pagesize)
        {
            this.pagesize = pagesize;
        }

        public void setRecord(List<CollectItem> record)
        {
            this.record = record;
        }

        public void setTotal(int total)
        {
            this.total = total;
        }
    }

    /**
     * Holds code, jump_type, params and url as read from an item's jump_info key; nothing here
     * parses params or checks url.
     */
    public static class JumpInfo
    {
        public int code;
        public int jump_type;
        public String params;
        public String url;

        public int getCode()
        {
            return code;
        }

        public int getJump_type()
        {
            return jump_type;
        }

        public String getParams()
        {
            return params;
        }

        public String getUrl()
        {
            return url;
        }

        public void setCode(int code)
        {
            this.code = code;
        }

        public void setJump_type(int jump_type)
        {
            this.jump_type = jump_type;
        }

        public void setParams(String params)
        {
            this.params = params;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }

    /**
     * 收藏item
     */
    public static class CollectItem
    {
        // 0:无图或单图 1:多图
        public int type;
        /**
         * parse does not set isSelected, so it starts false on every parsed item and changes only
         * through the field or other code.
         */
        public boolean isSelected;

        /**
         * Text values such as likes and ctime are kept as raw strings, with no numeric or date
         * parsing in this class.
         */
        public String be_commented_status;
        public UserInfoItem be_commented_user_info;
        public UserInfoItem topic_user_info;
        public String board;
        public String content;
        public String ctime;
        public String happened;
        public String likes;
        public String pic;
        public String tag_name;
        public String title;
        public String topic;
        public JumpInfo jump_info;
        /**
         * parse overwrites imageList from pic whenever pic is non-empty, and the list it stores
         * has a fixed size.
         */
        public List<String> imageList;

        public String getBe_commented_status()
        {
            return be_commented_status;
        }

        public UserInfoItem getBe_commented_user_info()
        {
            return be_commented_user_info;
        }

        public String getBoard()
        {
            return board;
        }

        public String getContent()
        {
            return content;
        }

        public String getCtime()
        {
            return ctime;
        }

        public String getHappened()
        {
            return happened;
        }

        /**
         * Returns null for an item whose pic was empty, unless the JSON itself supplied imageList.
         */
        public List<String> getImageList()
        {
            return imageList;
        }

        public JumpInfo getJump_info()
        {
            return jump_info;
        }

        public String getLikes()
        {
            return likes;
        }

        public String getPic()
        {
            return pic;
        }

        public String getTag_name()
        {
            return tag_name;
        }

        public String getTitle()
        {
            return title;
        }

        public String getTopic()
        {
            return topic;
        }

        public UserInfoItem getTopic_user_info()
        {
            return topic_user_info;
        }

        public int getType()
        {
            return type;
        }

        public void setBe_commented_status(String be_commented_status)
        {
            this.be_commented_status = be_commented_status;
        }

        public void setBe_commented_user_info(UserInfoItem be_commented_user_info)
        {
            this.be_commented_user_info = be_commented_user_info;
        }

        public void setBoard(String board)
        {
            this.board = board;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setCtime(String ctime)
        {
            this.ctime = ctime;
        }

        public void setHappened(String happened)
        {
            this.happened = happened;
        }

        public void setImageList(List<String> imageList)
        {
            this.imageList = imageList;
        }

        public void setJump_info(JumpInfo jump_info)
        {
            this.jump_info = jump_info;
        }

        public void setLikes(String likes)
        {
            this.likes = likes;
        }

        public void setPic(String pic)
        {
            this.pic = pic;
        }

        public void setTag_name(String tag_name)
        {
            this.tag_name = tag_name;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setTopic(String topic)
        {
            this.topic = topic;
        }

        public void setTopic_user_info(UserInfoItem topic_user_info)
        {
            this.topic_user_info = topic_user_info;
        }

        public void setType(int type)
        {
            this.type = type;
        }
    }

}
