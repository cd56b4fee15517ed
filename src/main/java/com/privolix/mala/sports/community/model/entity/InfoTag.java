/*
 * Plain data holder for a tag, made of four string fields: colour, id, name and inform_model. Each
 * field is public and also has a getter and setter that read or write it directly, and nothing
 * here checks or derives any value.
 */
package com.privolix.mala.sports.community.model.entity;

/**
 * 信息标签
 */
public class InfoTag
{
    /**
     * 标签颜色
     */
    public String colour;
    /**
     * 标签id
     */
    public String id;
    public String inform_model;
    /**
     * 标签名字
     */
    public String name;

    public String getColour()
    {
        return colour;
    }

    public String getId()
    {
        return id;
    }

    public String getInform_model()
    {
        return inform_model;
    }

    public String getName()
    {
        return name;
    }

    public void setColour(String colour)
    {
        this.colour = colour;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInform_model(String inform_model)
    {
        this.inform_model = inform_model;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
