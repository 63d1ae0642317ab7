package com.telsazo.CustomRecipe.Config;

/**
 * config.yml 中的设置项, 键名即字段名; ConfigurationLoader 载入后放在 I 中。
 */
public class Settings {
    public static Settings I;

    //数据库地址
    public String MySQL_IP = "localhost";
    //数据库端口
    public String MySQL_port = "3306";
    //数据库名
    public String MySQL_database = "customrecipe";
    //数据库账户
    public String MySQL_user = "customrecipe";
    //数据库密码
    public String MySQL_password = "customrecipe";
    //配方表格
    public String MySQL_Table = "customrecipe";
    //VIP权限
    public String vipPEX = "customrecipe.vip";
    //VIP合成时间减少的比例
    public double vipCooldownReduce = 0.3;
    //VIP合成几率增加的比例
    public double vipAddChance = 0.2;
    //新配方需要的活力值
    public int needVitality = 10;
    //RPG物品品质达到该等级时全服广播
    public int rpgItemQualityBoradCast = 4;
}
