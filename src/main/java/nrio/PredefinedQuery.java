/*
 * Reads and writes up to maxprop saved queries in a properties file named queries.ini, inside the
 * mbinis folder under java.home. Each query is stored as the numbered keys NAME.n, FILTER.n and
 * INDEXES.n, with indexes kept as a space-separated list. getQueries turns entries named "new
 * filter" into null slots, and setQueries writes null or missing slots back under that placeholder
 * name. If the file is missing or cannot be read, an array of 100 nulls is returned.
 */
package nrio;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

public class PredefinedQuery{
      /**
       * Folder under java.home that holds queries.ini.
       */
      private static final Rexx BIN_DIR_NAME=Rexx.toRexx("mbinis");
      private static final Rexx zero=new Rexx(0), one=new Rexx(1),empty=Rexx.toRexx("");
      private static final char PARSE_TEMPLATE[]={01,'\n',02,0,01,0};
      private static final Rexx space=new Rexx(' ');

      private static final String SOURCE_FILE="PredefinedQuery.nrx";

      private static Rexx fileSeparator=Rexx.toRexx(System.getProperty("file.separator"));
      /**
       * Static and reused on every call, so keys loaded earlier stay in it, and all instances
       * share it.
       */
      private static Properties props=new Properties();

      /**
       * Number of numbered entries read and written; the arrays below are fixed at 100, so this
       * must not go above 100.
       */
      public static int maxprop=100;

      /**
       *  Returns the default saved queries: an array whose entries are all empty
      */

      public QuerySettings[] getDefaultQueries(){
        int i;
        QuerySettings myself2[];
        // Every slot is null, which callers read as "no saved query".
        myself2=new QuerySettings[100];
        for(i=1;i<=maxprop;i++){myself2[i-1]=null;
        }
        return myself2;
      }


      /**
       *  Returns the list of predefined Queries stored in queries.ini, or the
       *  default queries if the file cannot be read.
       *  Entries named "new filter" are returned as null.
      */

      public QuerySettings[] getQueries(){
        int i;
        Rexx myself;
        FileInputStream fis;
        QuerySettings myself2[];
        Rexx filename,currentIndex;
        RXFile datFile=new RXFile();
        Rexx sTemp1;
        Rexx parseItems[]; // 2 items for the parse instruction
        myself2=new QuerySettings[100];

        // -------------------------------------------------------------------------------
        // Build the path of queries.ini under java.home
        // -------------------------------------------------------------------------------

        myself=Rexx.toRexx(System.getProperty("java.home"));
        // Example: java.home "/opt/jre" gives "/opt/jre/mbinis/queries.ini", while "/opt/jre/"
        // avoids a doubled separator.
        if(myself.right(one).OpNotEq(null,fileSeparator)) {
          // java.home does not end with a separator, add one
          filename=(myself.OpCc(null,fileSeparator).OpCc(null,BIN_DIR_NAME)).OpCc(null,fileSeparator).OpCc(null,Rexx.toRexx("queries.ini"));
        } else {
          filename=(myself.OpCc(null,BIN_DIR_NAME)).OpCc(null,fileSeparator).OpCc(null,Rexx.toRexx("queries.ini"));
        }

        // -------------------------------------------------------------------------------
        // Let's see if the file already exists
        // -------------------------------------------------------------------------------

        if (datFile.stream(filename,new Rexx('c'),Rexx.toRexx("query exists")).length().OpEq(null,zero)) return(getDefaultQueries());

        // Load the file; if it cannot be read, use the defaults
        try {
          fis=new FileInputStream(Rexx.toString(filename));
          props.load(fis);
          fis.close();
        } catch(FileNotFoundException e) {
            return(getDefaultQueries());
        } catch(IOException e1) {
            return(getDefaultQueries());
        }

        // Entries are numbered from 1 in the file but stored from index 0 in the array.
        for(i=1;i<=maxprop;i++){
          myself2[i-1]=new QuerySettings();
          myself2[i-1].setName(props.getProperty("NAME."+i,""));
          myself2[i-1].setFilter(props.getProperty("FILTER."+i,""));

          currentIndex=new Rexx(props.getProperty("INDEXES."+i,"")).strip();

          // indexes[0] holds the count, the indexes follow
          int[] indexes=new int[currentIndex.words().OpAdd(null,one).toint()];
          indexes[0]=0;

          // Ok, split the line.
          while (currentIndex.OpNotEq(null,empty)) {
              parseItems=new Rexx[2];
              // Each pass puts the leading word in parseItems[0] and the rest of the line in
              // parseItems[1], so the loop ends once the remainder is empty.
              RexxParse.parse(currentIndex,PARSE_TEMPLATE,parseItems);
              sTemp1=parseItems[0];
              currentIndex=parseItems[1];

              indexes[0]++;
              indexes[indexes[0]]=sTemp1.toint();
          } // while loop

          myself2[i-1].setIndexes(indexes);

          // "new filter" is the placeholder name setQueries writes for unused slots, so those
          // slots come back as null.
          if (Rexx.toRexx(myself2[i-1].getName()).OpEq(null,Rexx.toRexx("new filter"))){
            myself2[i-1]=null;
          }
        } // for loop

        return(myself2);
      } //getQueries()----------


      /**
       *  Saves the queries to queries.ini. Null entries, and the missing ones
       *  up to maxprop, are written as "new filter" entries.
      */

      public void setQueries(QuerySettings myself2[]) {
        int i; Rexx myself,filename,currentIndex,currentIndex1;
        RXFile datFile=new RXFile();

        // -------------------------------------------------------------------------------
        // Build the path of queries.ini under java.home
        // -------------------------------------------------------------------------------

        myself=Rexx.toRexx(System.getProperty("java.home"));
        if(myself.right(one).OpNotEq(null,fileSeparator)) {
          // java.home does not end with a separator, add one
          filename=(myself.OpCc(null,fileSeparator).OpCc(null,BIN_DIR_NAME)).OpCc(null,fileSeparator).OpCc(null,Rexx.toRexx("queries.ini"));
        } else {
          filename=(myself.OpCc(null,BIN_DIR_NAME)).OpCc(null,fileSeparator).OpCc(null,Rexx.toRexx("queries.ini"));
        }

        /*
        ===================================================================
        File format:
        [tag].[item#]
        ===================================================================
        NAME.1
        FILTER.1
        INDEXES.1
        .
        .
        .
        NAME.max
        FILTER.max
        INDEXES.max
        ===================================================================
        */

        datFile.delete(filename); // delete the old file
        // The old file is deleted just above, so this opens a new one and lineout writes to it in
        // order.
        datFile.stream(filename,new Rexx('c'),Rexx.toRexx("open"));
        for(i=1;i<=(myself2.length);i++) {
          if (myself2[i-1]!=null) {
            datFile.lineout(Rexx.toRexx("NAME."+i+"="+myself2[i-1].getName()));
            datFile.lineout(Rexx.toRexx("FILTER."+i+"="+myself2[i-1].getFilter()));

            // Store indexes now, in a separate instruction...
            currentIndex=Rexx.toRexx("");
            int[] indexes=myself2[i-1].getIndexes();

            // getIndexes must follow the getQueries layout, with the count in slot 0 and the
            // values in slots 1 to count.
            int a=indexes[0]; // how many?
            // Example: [3,3,7,12] builds "3 7 12 "; the trailing space is cut off below, leaving
            // "3 7 12".
            for(int h=1;h<=a;h++) currentIndex=currentIndex.OpCc(null,new Rexx(indexes[h])).OpCc(null,space);

            // Now we got the indexes... we need to strip the last
            // space
            currentIndex1=currentIndex.strip();
            datFile.lineout(Rexx.toRexx("INDEXES."+i+"=").OpCc(null,currentIndex1));
          } // last null
          else { // write an empty entry
            // Placeholder entry; reading it back through getQueries gives null again.
            datFile.lineout(Rexx.toRexx("NAME."+i+"=new filter"));
            datFile.lineout(Rexx.toRexx("FILTER."+i+"=myquery"));
            datFile.lineout(Rexx.toRexx("INDEXES."+i+"=1"));
          }
        }
        // Pads the file to maxprop entries, so every NAME.n up to maxprop is always present.
        if (myself2.length<maxprop) { // write padding entries
          for(i=myself2.length+1;i<=maxprop;i++){
            datFile.lineout(Rexx.toRexx("NAME."+i+"=new filter"));
            datFile.lineout(Rexx.toRexx("FILTER."+i+"=myquery"));
            datFile.lineout(Rexx.toRexx("INDEXES."+i+"=1"));
          }
        }

        // Closes the stream opened above, which completes the file.
        datFile.stream(new Rexx('c'),Rexx.toRexx("close"));
      } // setQueries()-------
}
