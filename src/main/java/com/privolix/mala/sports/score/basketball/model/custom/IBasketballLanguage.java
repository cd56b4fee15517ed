package com.privolix.mala.sports.score.basketball.model.custom;

/**
 * Language codes as int constants. Interface fields are implicitly public static final.
 */
public interface IBasketballLanguage {

    int chineseComplex = 1;//中文 繁体
    int chineseSimple = 0;//中文 简体
    int english = 2;//英文
}
