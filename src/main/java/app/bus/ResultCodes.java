/*
 * Holds int constants for the code field of an Envelope, which implements this interface so the
 * names work unqualified there. All values are distinct. The CODE_ group lies in 4097–4098 and
 * 4144–4185, and the FLAG_ group in 4192–4229, so a value from one group never equals one from the
 * other.
 */
package app.bus;

// 消息码常量
public interface ResultCodes {
    int CODE_4144 = 4144;
    int CODE_FM_M = 4145;
    int CODE_Author_Follow = 4146;
    int CODE_Author_UnFollow = 4147;
    int CODE_Balance_Update = 4148;
    int CODE_Match_MT_Init = 4149;
    int CODE_Team_Follow = 4150;
    int CODE_Team_UnFollow = 4151;
    int CODE_Football_Match_Follow = 4152;
    int CODE_Football_Match_UnFollow = 4153;
    int CODE_News_Collect = 4160;
    int CODE_News_UnCollect = 4161;
    int CODE_Schedule_Match_Follow = 4162;
    int CODE_Schedule_Match_UnFollow = 4163;
    int CODE_Amount_Chase = 4164;
    int CODE_Chase_Update = 4165;
    int CODE_Close_Keyboard = 4166;
    int CODE_4167 = 4167;
    int CODE_Basketball_Match_Follow = 4168;
    int CODE_Basketball_Match_UnFollow = 4169;
    int CODE_Match_Tab_Reselect = 4182;
    int CODE_News_Tab_Reselect = 4183;
    int CODE_Save_Animation_End = 4184;
    int CODE_RE = 4185;
    /**
     * Listed last but numerically lowest; these sit below the other CODE_ values instead of
     * continuing their sequence.
     */
    int CODE_User_Login = 4097;
    int CODE_User_UnLogin = 4098;

    int FLAG_4192 = 4192;
    int FLAG_4193 = 4193;
    int FLAG_4194 = 4194;
    int FLAG_4195 = 4195;
    int FLAG_Data_Tab_Reselect = 4196;
    int FLAG_Mine_Tab_Reselect = 4197;
    int FLAG_4198 = 4198;
    int FLAG_4199 = 4199;
    int FLAG_4200 = 4200;
    int FLAG_4201 = 4201;
    int FLAG_4208 = 4208;
    int FLAG_4209 = 4209;
    int FLAG_4210 = 4210;
    int FLAG_4214 = 4214;
    int FLAG_4215 = 4215;
    int FLAG_4216 = 4216;
    int FLAG_4217 = 4217;
    int FLAG_4226 = 4226;
    int FLAG_4227 = 4227;
    int FLAG_4228 = 4228;
    int FLAG_4229 = 4229;
}
