package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 获取用户信息
 */
public class GetUserInfoEntity extends BaseDataEntity<User> {
    
}
