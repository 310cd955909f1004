/*
 * Batch run: reads database and classifier settings from one config file, empties the result
 * table, loads every document the configured query returns, scores each one and inserts one row
 * per document with its tag and four scores. It then prints the time the scoring loop took.
 */
package samplecode;

import com.cylatra.opview.sentiment.OpViewSentimentClassifier;
import com.cylatra.tm.core.INIReader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentimentTest {
    public static void main(String[] args) {
        Connection conn = null;
        try {
            String configPath = "";
            if (0 < args.length) {
                configPath = args[0];
            } else{
                configPath = "./conf/config.ini";
            }
            INIReader ini = new INIReader(configPath);
            Class.forName(ini.getValue("Sentiment" , "DriverName"));
            String SourceName = ini.getValue("Sentiment" , "SourceName");
            String Account = ini.getValue("Sentiment" , "Account");
            String PassWord = ini.getValue("Sentiment" , "Password");
            // The JDBC URL is built by appending user and password segments to SourceName, so
            // SourceName must be a URL form that accepts ';'-separated properties.
            conn = DriverManager.getConnection(SourceName+";user="+Account+";password="+PassWord+";");
            String tmConfigPath = ini.getValue("Sentiment" , "TextMinerPath");
            System.out.println("[Loading Data]");
            Statement stmtd = conn.createStatement();
            //Clear the result table before each run
            String delete = "Delete From result";
            stmtd.executeUpdate(delete);

            Statement stmt = conn.createStatement();
            String Select = ini.getValue("Sentiment" , "Select.Statment");
            ResultSet rs = stmt.executeQuery(Select);
            PreparedStatement pstmt = conn.prepareStatement("INSERT INTO result values (?,?,?,?,?,?,?)");

            // Column 1 is the key and column 2 the text; a repeated ID keeps only the last row's
            // text, and HashMap order means documents are scored in no set order, not query order.
            HashMap<String,String> DocsList = new HashMap<String,String>();
            while (rs.next()) {
                String DocID = rs.getString(1);
                String Content = rs.getString(2);
                DocsList.put(DocID,Content);
            }

            System.out.println("[Calculate Sentiment]");

            // Constructed after all rows are read and before the timer starts, so neither table
            // loading nor model loading is counted in the elapsed time.
            OpViewSentimentClassifier opViewSentimentClassifier = new OpViewSentimentClassifier(tmConfigPath);
            Date startTime = new Date();
            List<Map.Entry<String,String>> docs = new ArrayList<Map.Entry<String,String>>(DocsList.entrySet());
            for(int i=0 ; i<docs.size();i++){
                String docid = docs.get(i).getKey();
                String content = docs.get(i).getValue();

                // Null content still yields a row, with tag 0 and zero scores; an exception from
                // parseContent ends the loop, and rows already inserted stay because the
                // connection is left in default auto-commit mode.
                opViewSentimentClassifier.parseContent(content);
                double positiveScore         = opViewSentimentClassifier.getPositiveScore();
                double negativeScore         = opViewSentimentClassifier.getNegativeScore();
                // Without a column list the parameters must follow the result table's column
                // order: id, text, corrected tag, positive, negative, old positive, old negative.
                pstmt.setString(1, docid);
                pstmt.setString(2, content);
                pstmt.setInt(3, opViewSentimentClassifier.getSentimentTag());
                pstmt.setDouble(4, positiveScore);
                pstmt.setDouble(5, negativeScore);
                pstmt.setDouble(6, opViewSentimentClassifier.getOldPositiveScore());
                pstmt.setDouble(7, opViewSentimentClassifier.getOldNegativeScore());
                pstmt.executeUpdate();

            }

            Date finishTime = new Date();
            // Integer division truncates to whole seconds, e.g. 2999 ms prints as 2 sec.
            System.out.println("Calculate Sentiment Elapsed time : " + (finishTime.getTime()-startTime.getTime())/1000 +" sec.");

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Closing the connection also closes its statements and result set.
            try {
                if (conn != null) conn.close();
            }catch(SQLException e){
                e.printStackTrace();
            }
        }
    }
}
