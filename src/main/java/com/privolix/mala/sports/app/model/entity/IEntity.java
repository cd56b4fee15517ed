/*
 * Turns response text into an entity, which may be itself or a new object.
 */
package com.privolix.mala.sports.app.model.entity;

/**
 * @apiNote <py:key key="des">基础的模型接口</py:key>
 */
public interface IEntity {

    IEntity parse(String content);
}
