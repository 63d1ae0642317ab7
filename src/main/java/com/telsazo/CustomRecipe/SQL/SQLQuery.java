/*
 * Stores the plugin's recipes in a MySQL table. The table name and connection settings are read
 * from Settings.I once, when the class is first initialised. checkTable creates the table if
 * needed, load replaces the in-memory RecipeItem.recipeSet with the table's rows, and save
 * replaces the table's rows with that set inside one transaction. Each call opens its own
 * connection through getConnection and releases it through free, so calls share no connection.
 */
package com.telsazo.CustomRecipe.SQL;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telsazo.CustomRecipe.Config.Settings;
import com.telsazo.CustomRecipe.Data.ItemData;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.Data.RecipeType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLQuery {
	//地址
    public static String ip = Settings.I.MySQL_IP;
    //端口
    public static String port  = Settings.I.MySQL_port;
    //数据库
    public static String database  = Settings.I.MySQL_database;
    //账户
    public static String user = Settings.I.MySQL_user;
    //密码
    public static String password = Settings.I.MySQL_password;
    //表格
    public static String table = Settings.I.MySQL_Table;

    static{
        // If the driver class is missing, the error makes SQLQuery fail to initialise, and then
        // none of its methods can be used.
        try {
            //驱动程序名
            String driver = "com.mysql.jdbc.Driver";
            //加载驱动程序
            Class.forName(driver);
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    //连接数据库
    private static Connection getConnection() throws SQLException {
        //连接MYSQL的JDBC URL写法，
        StringBuilder path = new StringBuilder();
        path.append("jdbc:mysql://");
        path.append(ip+":");
        path.append(port+"/");
        path.append(database);
        path.append("?useUnicode=true&characterEncoding=utf-8");//字符编码
        //user与password为数据库登入账密
	    return DriverManager.getConnection(path.toString(), user, password);
    }

    //关闭连接
    public static void free(ResultSet rs,Statement st,Connection conn){
        // Closes the result set, then the statement, then the connection. The nested finally
        // blocks make each close run even when an earlier one throws, close errors are swallowed,
        // and null arguments are skipped.
        try {
            if(rs != null)
            {
                rs.close();
            }
        } catch (SQLException e) {

        }
        finally
        {
            try {
                if(st != null)
                {
                    st.close();
                }
            } catch (SQLException e) {

            }
            finally
            {
                try {
                    if(conn != null)
                    {
                        conn.close();
                    }
                } catch (SQLException e) {

                }
            }
        }
    }

    public static void checkTable(){
    	
    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs=null;
        
        try {
        	conn = getConnection();
            StringBuilder create = new StringBuilder();
            // The table name is spliced into the statement text, since JDBC cannot bind
            // identifiers as parameters.
            create.append("CREATE TABLE IF NOT EXISTS `" + table + "` (");
            create.append("`id` int(11) NOT NULL,");
            create.append("`name` varchar(255) NOT NULL,");
            create.append("`recipes` longtext,");
            create.append("`chance` int(11) DEFAULT NULL,");
            create.append(" `result` longtext,");
            create.append("`needLevel` int(11) DEFAULT NULL,");
            create.append("`needDraw` int(11) DEFAULT NULL,");
            create.append("`boradCast` varchar(255) DEFAULT NULL,");
            create.append("`needMoney` int(11) DEFAULT NULL,");
            create.append("`type` varchar(255) DEFAULT NULL,");
            create.append("`needTimeTick` int(11) DEFAULT NULL,");
            create.append("`needVitality` int(11) DEFAULT NULL,");
            // The key is the pair of id and name, so two recipes may share an id if their names
            // differ, while a repeated pair makes save fail.
            create.append("PRIMARY KEY (`id`,`name`)");
            create.append(");");

            ps = conn.prepareStatement(create.toString());

            ps.execute();
            
        } catch (SQLException e) {
            // Errors are only printed, so the caller gets no signal that the table may be missing.
            e.printStackTrace();
        }
        finally {
            free(rs, ps, conn);
        }
    	
    }
    
    public static void load(){
    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // The set is emptied before connecting, so if the connection or query fails, no recipes
        // remain loaded.
        RecipeItem.recipeSet.clear();
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT * FROM `" + table +"`" );
            rs = ps.executeQuery();
            while(rs.next())
            {
            	// getInt returns 0 for a SQL NULL, so rows with NULL numeric columns load with
            	// zeros.
            	int id = rs.getInt("id");
            	String name = rs.getString("name");
            	JsonArray recipes = new JsonParser().parse(rs.getString("recipes")).getAsJsonArray();
            	int chance = rs.getInt("chance");
            	ItemData result = new ItemData(new JsonParser().parse(rs.getString("result")).getAsJsonObject());
            	int needLevel = rs.getInt("needLevel");
            	int needDraw = rs.getInt("needDraw");
            	String boradCast = rs.getString("boradCast");
            	int needMoney = rs.getInt("needMoney");
            	// An unknown or null type name makes valueOf throw an unchecked exception, which
            	// is not caught here. The finally block still closes the connection, but rows
            	// after that one are not loaded.
            	RecipeType type = RecipeType.valueOf(rs.getString("type"));
            	int needTime = rs.getInt("needTimeTick");
            	int needVitality = rs.getInt("needVitality");
            	// Negative vitality is clamped, so -5 loads as 0, while other values are taken as
            	// stored.
            	if(needVitality < 0) needVitality = 0;
      		  	RecipeItem ri = new RecipeItem(id, name, recipes,chance, result, needLevel, needDraw, boradCast, needMoney, type, needTime, needVitality);
  				ri.register();
            }
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
           free(rs, ps, conn);
        }
    }
    
    public static boolean save(){
    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
        	conn = getConnection();
        	// 先清空表格，再逐条写入全部配方；全部写入后才提交，中途出错则表格保持原样
        	conn.setAutoCommit(false);
        	ps = conn.prepareStatement("DELETE FROM `"+table+"`");
        	ps.execute();
        	
        	for(RecipeItem ri : RecipeItem.recipeSet){
        		// On the first pass this closes the DELETE statement, and afterwards the previous
        		// INSERT, so only one statement is open at a time.
        		ps.close();
            	ps = conn.prepareStatement("INSERT INTO `"+table+"` "
            		+"(`id`, `name`, `recipes`, `chance`, `result`, `needLevel`, `needDraw`, `boradCast`, `needMoney`, `type`, `needTimeTick`, `needVitality`) "
               		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            	ps.setInt(1, ri.getId());
            	ps.setString(2, ri.getName());
            	ps.setString(3, ri.getRecipesJson().toString());
            	ps.setInt(4, ri.getChance());
            	ps.setString(5, ri.getResult().toJson().toString());
            	ps.setInt(6, ri.getNeedLevel());
            	// The boolean is written as 1 or 0, which load reads back as the int needDraw.
            	ps.setInt(7, ri.isNeedDraw() ? 1 : 0);
            	ps.setString(8, ri.getBoradCast());
            	ps.setInt(9,ri.getNeedMoney());
            	ps.setString(10, ri.getType().toString());
            	ps.setInt(11, ri.getNeedTimeTick());
            	ps.setInt(12, ri.getNeedVitality());
            	ps.execute();
        	}
        	conn.commit();
        	// Returns true only after the commit succeeds; any SQLException ends the method with
        	// false.
        	return true;
        } catch (SQLException e) {
            // The connection is closed without a commit, so the transaction is rolled back.
            e.printStackTrace();
        }
        finally {
           free(rs, ps, conn);
        }
        return false;
    }

}
