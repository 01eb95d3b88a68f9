package nrio.utils;

import java.io.File;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

import nrio.RXDbase;
import nrio.RXFile;

/**
 * import/export routines to/from dt2 format
 */
public class ImportExport


  {
  /** <p>format conversion from QIF to DT2
  Only the account type and the list of transactions are imported.
  @param qifName is the path of the input QIF file (".QIF" is appended when missing)
  @param dt2Name is the path of the output DT2 file
  @return TRUE for success, FALSE otherwise
  */
  public boolean qifToDt2(String qifName, String dt2Name)
  { Rexx qifFN; Rexx dt2FN; RXFile tempFile;
    RXDbase dtFile; Rexx transRec[][]; Rexx maxrec[][];
    Rexx tempRec; Rexx recno; Rexx Account; Rexx accType;
    Rexx tuple[]; Rexx MM; Rexx DD; Rexx YY;
    qifFN=Rexx.toRexx(qifName);
    dt2FN=Rexx.toRexx(dt2Name);
    tempFile=new RXFile();
    dtFile=new RXDbase();
    maxrec=new Rexx[7+1+1][2+1];
    transRec=new Rexx[7+1+1][2000];
    tempRec=Rexx.toRexx("NOTINIT");
    recno=Rexx.toRexx("1");
    Account=Rexx.toRexx("");

    if ((qifFN.OpEq(null,EMPTY)) | (dt2FN.OpEq(null,EMPTY))) return false;
    if (qifFN.right(new Rexx(4)).upper().OpNotEq(null,QIF_EXT))
      qifFN=qifFN.OpCc(null,QIF_EXT);
    if (tempFile.stream(qifFN,new Rexx('c'),Rexx.toRexx("query exists")).OpEq(null,EMPTY))
      return false;
    if (dt2FN.right(new Rexx(4)).upper().OpEq(null,DT2_EXT))
      dt2FN=dt2FN.left(dt2FN.length().OpSub(null,FOUR));
    dtFile.deletedb(dt2FN);
    maxrec[0][0]=new Rexx(8);
    maxrec[1][0]=new Rexx(15);
    maxrec[1][1]=Rexx.toRexx("Type");
    maxrec[1][2]=Rexx.toRexx("B+TREE00");
    maxrec[2][0]=new Rexx(12);
    maxrec[2][1]=Rexx.toRexx("Account");
    maxrec[2][2]=Rexx.toRexx("B+TREE00");
    maxrec[3][0]=new Rexx(8);
    maxrec[3][1]=Rexx.toRexx("Date");
    maxrec[3][2]=Rexx.toRexx("B+TREE00");
    maxrec[4][0]=new Rexx(10);
    maxrec[4][1]=Rexx.toRexx("Amount");
    maxrec[4][2]=Rexx.toRexx("B+TREE00");
    maxrec[5][0]=new Rexx(10);
    maxrec[5][1]=Rexx.toRexx("Operation");
    maxrec[5][2]=Rexx.toRexx("B+TREE00");
    maxrec[6][0]=new Rexx(15);
    maxrec[6][1]=Rexx.toRexx("Category");
    maxrec[6][2]=Rexx.toRexx("B+TREE00");
    maxrec[7][0]=new Rexx(30);
    maxrec[7][1]=Rexx.toRexx("Payee");
    maxrec[7][2]=Rexx.toRexx("B+TREE00");
    maxrec[8][0]=new Rexx(30);
    maxrec[8][1]=Rexx.toRexx("Memo");
    maxrec[8][2]=Rexx.toRexx("B+TREE00");
    dtFile.connect(dt2FN,maxrec);
    tempFile.stream(qifFN,new Rexx('c'),Rexx.toRexx("open read"));
    tempFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
    // skip to the "!TYPE:" header line; a file without one is no QIF
    while (tempRec.left(new Rexx(6)).upper().OpNotEq(null,TYPE_PREFIX)) {
      if (tempFile.lines().OpEq(null,ZERO)) { tempFile.stream(new Rexx('c'),Rexx.toRexx("close")); dtFile.disconnect(); return false; }
      tempRec=tempFile.linein();
    }
    tempRec=tempRec.right(tempRec.length().OpSub(null,SIX)).upper().strip();
    if (tempRec.OpEq(null,BANK)) accType=Rexx.toRexx("Bank Account");
    else if (tempRec.OpEq(null,CASH)) accType=Rexx.toRexx("Cash Account");
    else if (tempRec.OpEq(null,CCARD)) accType=Rexx.toRexx("C.Card Account");
    else if (tempRec.OpEq(null,INVST)) accType=Rexx.toRexx("Invest. Account");
    else if (tempRec.OpEq(null,OTH_A)) accType=Rexx.toRexx("Asset Account");
    else if (tempRec.OpEq(null,OTH_L)) accType=Rexx.toRexx("Liab. Account");
    else if (tempRec.OpEq(null,CAT)) accType=Rexx.toRexx("Category List");
    else if (tempRec.OpEq(null,CLASS)) accType=Rexx.toRexx("Class List");
    else accType=Rexx.toRexx("Mem. trans. List");
    tempFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
    transRec[1][1]=accType;
    transRec[2][1]=Rexx.toRexx("");
    transRec[3][1]=Rexx.toRexx("");
    transRec[4][1]=Rexx.toRexx("");
    transRec[5][1]=Rexx.toRexx("");
    transRec[6][1]=Rexx.toRexx("");
    transRec[7][1]=Rexx.toRexx("");
    transRec[8][1]=Rexx.toRexx("");
    while(tempFile.lines().OpNotEq(null,ZERO)) {
      tempRec=tempFile.linein();
      if (tempRec.left(new Rexx(8)).upper().OpEq(null,ACCOUNT_TAG)) {
        // account block: its name is on the N line, the block ends at "^"
        while (tempFile.lines().OpNotEq(null,ZERO)) {
          tempRec=tempFile.linein();
          if (tempRec.left(new Rexx(1)).OpEq(null,CHAR_N)) {
            Account=tempRec.right(tempRec.length().OpSub(null,ONE));
            transRec[2][recno.toint()]=Account;
          }
          else if (tempRec.left(new Rexx(1)).OpEq(null,CARET)) break;
        }
      }
      else if (tempRec.left(new Rexx(1)).OpEq(null,CARET)) {
        if (transRec[4][recno.toint()].OpNotEq(null,EMPTY))
          recno=recno.OpAdd(null,ONE);
        room(transRec,recno.toint());
        transRec[1][recno.toint()]=accType;
        transRec[2][recno.toint()]=Account;
        transRec[3][recno.toint()]=Rexx.toRexx("");
        transRec[4][recno.toint()]=Rexx.toRexx("");
        transRec[5][recno.toint()]=Rexx.toRexx("");
        transRec[6][recno.toint()]=Rexx.toRexx("");
        transRec[7][recno.toint()]=Rexx.toRexx("");
        transRec[8][recno.toint()]=Rexx.toRexx("");
      }
      else if (tempRec.left(new Rexx(1)).OpEq(null,CHAR_D)) {
        tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));

        tuple=new Rexx[3]; RexxParse.parse(tempRec,QIF_PARSE_MASK,tuple);
        MM=tuple[0]; DD=tuple[1]; YY=tuple[2];
        DD=DD.strip(); MM=MM.strip(); YY=YY.strip();
        if (DD.length().OpEq(null,ONE)) DD=ZERO_CHAR.OpCc(null,DD);
        if (MM.length().OpEq(null,ONE)) MM=ZERO_CHAR.OpCc(null,MM);
        transRec[3][recno.toint()]=YY.OpCc(null,SLASH).OpCc(null,MM).OpCc(null,SLASH).OpCc(null,DD);
      }
      else if (tempRec.left(new Rexx(1)).OpEq(null,CHAR_T)) {
        tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
        transRec[4][recno.toint()]=tempRec;
      }
      else if (tempRec.left(new Rexx(1)).OpEq(null,CHAR_N)) {
        tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
        transRec[5][recno.toint()]=tempRec;
      }
      else if (tempRec.left(new Rexx(1)).OpEq(null,CHAR_L)) {
        tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
        transRec[6][recno.toint()]=tempRec;
      }
      else if (tempRec.left(new Rexx(1)).OpEq(null,CHAR_P)) {
        tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
        transRec[7][recno.toint()]=tempRec;
      }
      else if (tempRec.left(new Rexx(1)).OpEq(null,CHAR_M)) {
        tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
        transRec[8][recno.toint()]=tempRec;
      }
    }
    tempFile.stream(new Rexx('c'),Rexx.toRexx("close"));
    if (transRec[4][recno.toint()].OpEq(null,EMPTY)) recno=recno.OpSub(null,ONE);
    transRec[0][0]=recno;
    dtFile.saverec(transRec,Rexx.toRexx("APPEND"));
    dtFile.disconnect();
    return true;
  }

  /** <p>format conversion from DT2 to delimiter-separated values
  The first line of the output holds the field names; every following line holds one record.
  @param dt2Name is the path of a previously created dt2 file
  @param searchKey if not an empty string selects a set of records satisfying the given criteria
  @param textOutputFile is the path of the created text file
  @param delimiter of the separated values
  @return TRUE for success, FALSE when the source file doesn't exist or can't be opened
  */
  public boolean dt2ToCsv(String dt2Name, String searchKey, String textOutputFile, char delimiter)
  { Rexx textFile; Rexx dbInfo[][]; int found; int indRange[]; Rexx dt2FN;
    RXDbase dtFile; RXFile tempFile; Rexx transRec[][];
    int fieldTotal; int recTotal; int i;
    dtFile=new RXDbase();
    dt2FN=Rexx.toRexx(dt2Name);
    tempFile=new RXFile();
    if (dt2FN.right(new Rexx(4)).upper().OpEq(null,DT2_EXT)) dt2FN=dt2FN.left(dt2FN.length().OpSub(null,FOUR));
    if (tempFile.stream(dt2FN.OpCc(null,DT2_EXT_LOWER),new Rexx('c'),Rexx.toRexx("query exists")).OpEq(null,EMPTY)) return false;
    if (tempFile.stream(Rexx.toRexx(textOutputFile),new Rexx('c'),Rexx.toRexx("query exists")).OpNotEq(null,EMPTY)) tempFile.delete(Rexx.toRexx(textOutputFile));
    if ((dtFile.connect(dt2FN)).OpNotEq(null,READY)) {
      dtFile.disconnect();
      return false;
    }
    dbInfo=dtFile.getdbinfo();
    found=0;
    indRange=new int[2];
    indRange[0]=1;
    // the first field whose index type doesn't start with N gives the record order
    fieldTotal=dbInfo[0][0].toint();
    for (i=1; i<=fieldTotal; i++) {
      if (dbInfo[i][2].left(new Rexx(1)).upper().OpNotEq(null,CHAR_N)) {
        found=1;
        break;
      }
    }
    if (found==1) indRange[1]=i;
    else indRange[1]=1;
    transRec=dtFile.loadrecwithfilter(indRange,Rexx.toRexx("ALL"),new Rexx('1'),true,Rexx.toRexx(searchKey));
    dtFile.disconnect();
    tempFile.stream(Rexx.toRexx(textOutputFile),new Rexx('c'),Rexx.toRexx("open write"));
    textFile=Rexx.toRexx("");
    fieldTotal=dbInfo[0][0].toint();
    for (int k=1; k<=fieldTotal; k++) {
      textFile=textFile.OpCc(null,dbInfo[k][1]).OpCc(null,new Rexx(delimiter));
    }
    tempFile.lineout(textFile);
    recTotal=transRec[0][1].toint();
    for (int k=1; k<=recTotal; k++) {
      textFile=Rexx.toRexx("");
      fieldTotal=dbInfo[0][0].toint();
      for (int j=1; j<=fieldTotal; j++) {
        textFile=textFile.OpCc(null,transRec[j][k]).OpCc(null,new Rexx(delimiter));
      }
      tempFile.lineout(textFile);
    }
    tempFile.stream(Rexx.toRexx(textOutputFile),new Rexx('c'),Rexx.toRexx("close"));
    return true;
  }

  /** <p>format conversion from delimiter-separated values to DT2
  The number of fields is taken from the first line, field names are generated as "Field n" and
  each field size is the length of the longest value found in its column.
  @param csvName is the path of a source CSV file
  @param dt2Name is the path of the created dt2 file
  @param delimiter of the separated values in the source
  @return TRUE for success, FALSE when the source file doesn't exist
  */
  public boolean csvToDt2(String csvName, String dt2Name, char delimiter)
  { Rexx fieldSep; Rexx field;
    int lastField; int countH;
    Rexx parts[];
    Rexx[][] maxrec; int[] maxlen; Rexx[][] transRec;
    Rexx dt2FN; Rexx csvFN; RXFile tempFile;
    RXDbase dtFile; Rexx tempRec;
    transRec=new Rexx[100+1][20000+1];
    maxrec=new Rexx[100+1][2+1];
    dt2FN=Rexx.toRexx(dt2Name); csvFN=Rexx.toRexx(csvName);
    tempFile=new RXFile(); dtFile=new RXDbase();
    fieldSep=new Rexx(delimiter);
    if (tempFile.stream(csvFN,new Rexx('c'),Rexx.toRexx("query exists")).OpEq(null,EMPTY)) return false;
    if (dt2FN.right(new Rexx(4)).upper().OpEq(null,DT2_EXT)) dt2FN=dt2FN.left(dt2FN.length().OpSub(null,FOUR));

    tempFile.stream(csvFN,new Rexx('c'),Rexx.toRexx("open read"));
    dtFile.deletedb(dt2FN);
    // count the fields of the first line
    tempRec=tempFile.linein();
    if (tempRec.left(new Rexx(1)).OpEq(null,fieldSep)) tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
    lastField=0;
    while (tempRec.OpNotEq(null,EMPTY)) {
      parts=new Rexx[3]; parts[1]=fieldSep; RexxParse.parse(tempRec,CSV_PARSE_MASK,parts);
      tempRec=parts[2];
      lastField=lastField+1;
    }
    maxrec[0][0]=new Rexx(lastField);
    maxlen=new int[lastField+1];
    for (int i=1; i<=lastField; i++) {
      maxlen[i]=0;
    }
    // find the longest value of each field
    tempFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
    while(tempFile.lines().OpNotEq(null,ZERO)) {
      tempRec=tempFile.linein();
      if (tempRec.left(new Rexx(1)).OpEq(null,fieldSep)) tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
      if (tempRec.right(new Rexx(1)).OpEq(null,fieldSep)) tempRec=tempRec.left(tempRec.length().OpSub(null,ONE));
      for (int i=1; i<=lastField; i++) {
        parts=new Rexx[3]; parts[1]=fieldSep; RexxParse.parse(tempRec,CSV_PARSE_MASK,parts);
        field=parts[0];
        tempRec=parts[2];
        if (field.length().OpGt(null,new Rexx(maxlen[i]))) {maxlen[i]=field.length().toint();}
      }
    }
    for (int i=1; i<=lastField; i++) {
      maxrec[i][0]=new Rexx(maxlen[i]);
      maxrec[i][1]=Rexx.toRexx(new StringBuffer("Field ").append(i).toString());
      maxrec[i][2]=Rexx.toRexx("NONE0");
    }

    dtFile.connect(dt2FN,maxrec);
    tempFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
    countH=0;
    while(tempFile.lines().OpNotEq(null,ZERO)) {
      tempRec=tempFile.linein();
      if (tempRec.left(new Rexx(1)).OpEq(null,fieldSep)) tempRec=tempRec.right(tempRec.length().OpSub(null,ONE));
      if (tempRec.right(new Rexx(1)).OpEq(null,fieldSep)) tempRec=tempRec.left(tempRec.length().OpSub(null,ONE));
      countH=countH+1;
      room(transRec,countH);
      for (int i=1; i<=lastField; i++) {
        parts=new Rexx[3]; parts[1]=fieldSep; RexxParse.parse(tempRec,CSV_PARSE_MASK,parts);
        field=parts[0];
        tempRec=parts[2];
        transRec[i][countH]=field.strip();
      }
    }
    transRec[0][0]=new Rexx(countH);
    dtFile.saverec(transRec,Rexx.toRexx("APPEND"));

    dtFile.disconnect();
    tempFile.stream(new Rexx('c'),Rexx.toRexx("close"));
    return true;
  }

  /** <p>format conversion from .DAT to dt2
  .DAT files have their field names stored in the first row, the field types in the second row
  and the field sizes in the third row; record data follow thereafter. The first column of every
  row is not a field: data rows holding N there are skipped.
  Records are saved in blocks of 500.
  @param source is the path of the .DAT file to import
  @param target is the path of the dt2 file to create
  @return TRUE for success, FALSE when the source file doesn't exist
  @note the delimiter is the "|" char
  */
  public boolean datToDt2(String source, String target)
  { int delim;
    Rexx record; int lastField; int fieldCount;
    int countH; Rexx part; Rexx fType;
    Rexx parts[];
    Rexx[][] maxrec; Rexx[][] transRec;
    Rexx dt2FN; Rexx srcFN; RXFile tempFile;
    RXDbase dtFile;
    delim=0x007c;
    transRec=new Rexx[100+1][500+1];
    maxrec=new Rexx[100+1][2+1];
    dt2FN=Rexx.toRexx(target); srcFN=Rexx.toRexx(source);
    tempFile=new RXFile(); dtFile=new RXDbase();
    if (tempFile.stream(srcFN,new Rexx('c'),Rexx.toRexx("query exists")).OpEq(null,EMPTY)) return false;
    if (dt2FN.right(new Rexx(4)).upper().OpEq(null,DT2_EXT)) dt2FN=dt2FN.left(dt2FN.length().OpSub(null,FOUR));
    tempFile.stream(srcFN,new Rexx('c'),Rexx.toRexx("open read"));
    dtFile.deletedb(dt2FN);
     /* Read field names: */
    record=tempFile.linein();

    parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
    record=parts[2];
    lastField=0;
    while (record.OpNotEq(null,EMPTY)) {
      lastField=lastField+1;
      parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
      part=parts[0];
      record=parts[2];
      maxrec[lastField][1]=part;
    }
     /* Read field types: */
    record=tempFile.linein();

    parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
    record=parts[2];
    countH=0;
    while (record.OpNotEq(null,EMPTY)) {
      countH=countH+1;
      parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
      fType=parts[0];
      record=parts[2];
      if (fType.left(new Rexx(1)).upper().OpEq(null,CHAR_I)) fType=BTREE_PREFIX.OpCc(null,fType.right(new Rexx(2)));
      maxrec[countH][2]=fType;
    }
     /* Read field lengths: */
    record=tempFile.linein();

    parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
    record=parts[2];
    countH=0;
    while (record.OpNotEq(null,EMPTY)) {
      countH=countH+1;
      parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
      part=parts[0];
      record=parts[2];
      maxrec[countH][0]=part;
    }
    fieldCount=countH;
    maxrec[0][0]=new Rexx(fieldCount);
    dtFile.connect(dt2FN,maxrec);
    tempFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
    tempFile.linein(); tempFile.linein(); tempFile.linein();
    countH=0;
    while(tempFile.lines().OpNotEq(null,ZERO)) {
      record=tempFile.linein();

      parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
      part=parts[0];
      record=parts[2];
      if (!part.strip().upper().OpEq(null,CHAR_N)) {
        countH=countH+1;
        for (int i=1; i<=fieldCount; i++) {
          parts=new Rexx[3]; parts[1]=new Rexx((char)delim); RexxParse.parse(record,CSV_PARSE_MASK,parts);
          part=parts[0];
          record=parts[2];
          transRec[i][countH]=part.strip();
        }
        if (countH==500) {
          transRec[0][0]=new Rexx(countH);
          dtFile.saverec(transRec,Rexx.toRexx("APPEND"));
          countH=0;
        }
      }
    }
    if (countH>0) {
      transRec[0][0]=new Rexx(countH);
      dtFile.saverec(transRec,Rexx.toRexx("APPEND"));
    }
    dtFile.disconnect();
    tempFile.stream(new Rexx('c'),Rexx.toRexx("close"));
    return true;
  }

  /** <p>format importation from DBF
  Imports a dbf file; for versions 83 and 8b the memo (.dbt) file beside it is read too and its
  contents are written to a .dbm file beside the dt2 file, unless one already exists.
  Logical fields are stored as Y or N.
  @param dbfname is the path of the dbf file to import
  @param targetfname is the path of a new dt2 file to create
  @param includedeleted must be true to import deleted (deletion-marked) records
  @return TRUE when no error occurred, FALSE for an unsupported dbf version or a header that doesn't fit the file
  */
  public boolean dbfToDt2(String dbfname, String targetfname, boolean includedeleted)
  { Rexx dbfFN; Rexx dt2FN;
    int recCount; int iCount; int fptex; int startpos;
    int fieldTotal; int recTotal; int blockTotal;
    Rexx[] dbfhdr; Rexx tempC; Rexx hex; Rexx fieldCount;
    Rexx fieldDesc; Rexx nameBuf; String fieldName; String decimals;
    Rexx lens; Rexx foutF; Rexx fptAddress; Rexx fptBlock;
    Rexx hL; Rexx LL; Rexx j; Rexx memoBlocks;
    Rexx dbfFieldProp[]; Rexx maxrec[][]; Rexx data[][];
    RXFile dbfFile; RXFile fptFile; RXFile tempFile; RXDbase dtFile;

    dbfFN=Rexx.toRexx(dbfname); dt2FN=Rexx.toRexx(targetfname);
    recCount=0;
    fptex=0;
    dbfhdr=new Rexx[7];

    dbfFile=new RXFile(); fptFile=new RXFile(); dtFile=new RXDbase();
    tempFile=new RXFile();

    if (dt2FN.right(new Rexx(4)).upper().OpEq(null,DT2_EXT)) dt2FN=dt2FN.left(dt2FN.length().OpSub(null,FOUR));
    dbfFile.stream(dbfFN,new Rexx('c'),Rexx.toRexx("open read"));

    tempC=dbfFile.charin(0L,HEADER_LEN.toint());

    if (tempC.substr(new Rexx(1),new Rexx(1)).OpNotEq(null,VERSION_3.d2c()) &
        tempC.substr(new Rexx(1),new Rexx(1)).OpNotEq(null,VERSION_83.x2c()) &
        tempC.substr(new Rexx(1),new Rexx(1)).OpNotEq(null,Rexx.toRexx("8b").x2c()))
      { dbfFile.stream(new Rexx('c'),Rexx.toRexx("close")); return false; }
    // versions 83 and 8b may have a memo file
    if (tempC.substr(new Rexx(1),new Rexx(1)).OpEq(null,VERSION_83.x2c()) |
        tempC.substr(new Rexx(1),new Rexx(1)).OpEq(null,Rexx.toRexx("8b").x2c()))
      { foutF=dbfFN.substr(new Rexx(1),dbfFN.length().OpSub(null,FOUR)).OpCc(null,DBT_EXT);
                if (fptFile.stream(foutF,new Rexx('c'),Rexx.toRexx("query exists")).length().OpEq(null,ZERO)) fptex=0;
                else {
                  fptex=1;
                  if (tempC.substr(new Rexx(1),new Rexx(1)).OpEq(null,Rexx.toRexx("8b").x2c())) fptex=2;
                  fptFile.stream(foutF,new Rexx('c'),Rexx.toRexx("open read"));
                  tempFile.delete(Rexx.toRexx("_.dbt"));
                  tempFile.stream(Rexx.toRexx("_.dbt"),new Rexx('c'),Rexx.toRexx("open write"));
                }
              }
    dbfhdr[1]=tempC.substr(new Rexx(2),new Rexx(1));
    dbfhdr[1]=dbfhdr[1].c2d().d2x(new Rexx(2));
    dbfhdr[1]=dbfhdr[1].x2d();
    dbfhdr[2]=tempC.substr(new Rexx(3),new Rexx(1));
    dbfhdr[2]=dbfhdr[2].c2d().d2x(new Rexx(2));
    dbfhdr[2]=dbfhdr[2].x2d();
    dbfhdr[3]=tempC.substr(new Rexx(4),new Rexx(1));
    dbfhdr[3]=dbfhdr[3].c2d().d2x(new Rexx(2));
    dbfhdr[3]=dbfhdr[3].x2d();
    // number of records, little-endian
    dbfhdr[4]=tempC.substr(new Rexx(5),new Rexx(4)).reverse();
    hex=Rexx.toRexx("");
    for (int i=1; i<=4; i++) {
      hex=hex.OpCc(null,dbfhdr[4].substr(new Rexx(i),new Rexx(1)).c2d().d2x(new Rexx(2)));
    }
    dbfhdr[4]=hex.x2d();
    // header length, little-endian
    dbfhdr[5]=tempC.substr(new Rexx(9),new Rexx(2)).reverse();
    hex=Rexx.toRexx("");
    for (int i=1; i<=2; i++) {
      hex=hex.OpCc(null,dbfhdr[5].substr(new Rexx(i),new Rexx(1)).c2d().d2x(new Rexx(2)));
    }
    dbfhdr[5]=hex.x2d();
    fieldCount=dbfhdr[5].OpSub(null,HEADER_LEN).OpDivI(null,HEADER_LEN);
    // record length, little-endian
    dbfhdr[6]=tempC.substr(new Rexx(11),new Rexx(2)).reverse();
    hex=Rexx.toRexx("");
    for (int i=1; i<=2; i++) {
      hex=hex.OpCc(null,dbfhdr[6].substr(new Rexx(i),new Rexx(1)).c2d().d2x(new Rexx(2)));
    }
    dbfhdr[6]=hex.x2d();
    // header and records must fit inside the dbf file
    if (fieldCount.OpLt(null,ZERO)
        | (dbfhdr[4].OpGt(null,ZERO) & dbfhdr[6].OpLt(null,ONE))
        | dbfhdr[5].OpAdd(null,dbfhdr[4].OpMult(null,dbfhdr[6])).OpGt(null,new Rexx(new File(dbfname).length()))) {
      dbfFile.stream(new Rexx('c'),Rexx.toRexx("close"));
      fptFile.stream(new Rexx('c'),Rexx.toRexx("close"));
      tempFile.stream(new Rexx('c'),Rexx.toRexx("close"));
      return false;
    }
    dbfFieldProp=new Rexx[fieldCount.OpAdd(null,ONE).toint()];
    maxrec=new Rexx[fieldCount.OpAdd(null,ONE).toint()][3];
    data=new Rexx[fieldCount.OpAdd(null,ONE).toint()][dbfhdr[4].OpAdd(null,ONE).toint()];
    maxrec[0][0]=fieldCount;
    fieldTotal=fieldCount.toint();
    for (int thisField=1; thisField<=fieldTotal; thisField++) {
      fieldDesc=dbfFile.charin(0L,HEADER_LEN.toint());
      nameBuf=fieldDesc.substr(new Rexx(1),new Rexx(11));
      fieldName="";
      // the field name ends at the first null char
      for (int i=1; i<=11 && !nameBuf.substr(new Rexx(i),new Rexx(1)).OpEq(null,ZERO_CHAR.d2c()); i++) {
        fieldName=Rexx.toString(Rexx.toRexx(fieldName).OpCc(null,nameBuf.substr(new Rexx(i),new Rexx(1))));
      }
      maxrec[thisField][0]=new Rexx(0);
      maxrec[thisField][1]=Rexx.toRexx(fieldName);
      maxrec[thisField][2]=Rexx.toRexx("NONE0");
      dbfFieldProp[thisField]=fieldDesc.substr(new Rexx(12),new Rexx(1));
      lens=fieldDesc.substr(new Rexx(17),new Rexx(1)).c2x().x2d();
      decimals=Rexx.toString(fieldDesc.substr(new Rexx(18),new Rexx(1)).c2x().x2d());
      // character fields keep the high byte of their length in the decimals byte
      if (dbfFieldProp[thisField].OpEq(null,CHAR_C) & Rexx.toRexx(decimals).OpGt(null,ZERO)) maxrec[thisField][0]=Rexx.toRexx(decimals).OpMult(null,BYTE_RANGE).OpAdd(null,lens);
      else maxrec[thisField][0]=lens;
    }
    dtFile.deletedb(new Rexx('_'));
    dtFile.connect(new Rexx('_'),maxrec);
    iCount=dbfhdr[5].toint();
    dbfFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
    dbfFile.charin(0L,iCount);
    recTotal=dbfhdr[4].toint();
    for (int i=1; i<=recTotal; i++) {
      tempC=dbfFile.charin(0L,dbfhdr[6].toint());
      startpos=1;
      if (tempC.substr(new Rexx(startpos),new Rexx(1)).OpNotEq(null,DELETED_MARK) | (includedeleted?1:0)==1) {
        recCount++;
        fieldTotal=fieldCount.toint();
        for (int h=1; h<=fieldTotal; h++) {
          data[h][recCount]=tempC.substr(new Rexx(startpos+1),maxrec[h][0]);
          if (dbfFieldProp[h].upper().OpEq(null,CHAR_L)) {
            if (data[h][recCount].OpEq(null,SPACE)^data[h][recCount].OpEq(null,CHAR_F)) data[h][recCount]=new Rexx('N');
            else data[h][recCount]=new Rexx('Y');
          }
          if (dbfFieldProp[h].upper().OpEq(null,CHAR_M) & fptex==1) {
            fptAddress=data[h][recCount].OpMult(null,BLOCK_SIZE);
            fptFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
            fptFile.charin(0L,fptAddress.toint());
            fptBlock=fptFile.charin(0L,BLOCK_SIZE.toint());
            tempFile.lineout(Rexx.toRexx(new StringBuffer("Record  ").append(i).toString()));
            // the memo text ends at the first 1A char
            while (true) {
              j=fptBlock.pos(Rexx.toRexx("1A").x2c());
              if (j.OpGt(null,ZERO)) {
                tempFile.lineout(fptBlock.left(j.OpSub(null,ONE)));
                break;
              }
              tempFile.charout(fptBlock);
              fptBlock=fptFile.charin(0L,BLOCK_SIZE.toint());
            }
          }
          if (dbfFieldProp[h].upper().OpEq(null,CHAR_M) & fptex==2) {
            fptAddress=data[h][recCount].OpMult(null,BLOCK_SIZE);
            fptFile.stream(new Rexx('c'),Rexx.toRexx("seek =1"));
            fptFile.charin(0L,fptAddress.toint());
            fptBlock=fptFile.charin(0L,BLOCK_SIZE.toint());
            // memo length, little-endian
            hL=fptBlock.substr(new Rexx(5),new Rexx(2)).reverse();
            LL=Rexx.toRexx("");
            for (int k=1; k<=2; k++) {
              LL=LL.OpCc(null,hL.substr(new Rexx(k),new Rexx(1)).c2d().d2x(new Rexx(2)));
            }
            memoBlocks=LL.x2d().OpDivI(null,BLOCK_SIZE).OpAdd(null,ONE);
            tempFile.lineout(Rexx.toRexx(new StringBuffer("Record  ").append(i).toString()));
            if (memoBlocks.OpGt(null,ONE)) {
              tempFile.charout(fptBlock.substr(new Rexx(9)));
              blockTotal=memoBlocks.toint();
              for (int k=2; k<=blockTotal; k++) {
                tempFile.charout(fptFile.charin(0L,BLOCK_SIZE.toint()));
              }
              tempFile.lineout(Rexx.toRexx(""));
            }
            else tempFile.lineout(fptBlock.substr(new Rexx(9)));
          }
          startpos=new Rexx(startpos).OpAdd(null,maxrec[h][0]).toint();
        }
      }
    }
    data[0][0]=new Rexx(recCount);
    dtFile.saverec(data,Rexx.toRexx("OVERWRITE"));
    dtFile.disconnect();
    dbfFile.stream(new Rexx('c'),Rexx.toRexx("close"));
    fptFile.stream(new Rexx('c'),Rexx.toRexx("close"));
    tempFile.stream(new Rexx('c'),Rexx.toRexx("close"));
    dtFile.deletedb(dt2FN);
    if (dt2FN.right(new Rexx(4)).OpNotEq(null,PLACEHOLDER)) {
      tempFile.move(Rexx.toRexx("_.dt2"),dt2FN.OpCc(null,DT2_EXT_LOWER));
      tempFile.move(Rexx.toRexx("_1___.lix"),dt2FN.OpCc(null,LIX_NAME));
      tempFile.move(Rexx.toRexx("_1___.nix"),dt2FN.OpCc(null,NIX_NAME));
      if (((fptex==1?1:0) | (fptex==2?1:0))!=0
          && tempFile.stream(dt2FN.OpCc(null,DBM_EXT),new Rexx('c'),Rexx.toRexx("query exists")).OpEq(null,EMPTY))
        tempFile.move(Rexx.toRexx("_.dbt"),dt2FN.OpCc(null,DBM_EXT));
    }
    return true;
  }

  /** <p>format exportation to DBF
  All fields are exported as character fields.
  @param inFile is the path of the dt2 file to convert
  @param outfname is the path of a new dbf file to create
  @return TRUE when no error occurred
  */
  public boolean dt2ToDbf(String inFile, String outfname)
  { Rexx dbfFN; Rexx dt2FN;
    Rexx lineBuf; Rexx[] dbfhdr; Rexx tempC;
    RXFile dbfFile; RXDbase dtFile;
    Rexx data[][]; Rexx[][] dt2Info; Rexx iLen;
    Rexx[][] dt2FldInfo; Rexx dt2Stats[]; int index;
    int fieldTotal; int recTotal; char pad;

    dt2FN=Rexx.toRexx(inFile); dbfFN=Rexx.toRexx(outfname);
    dbfhdr=new Rexx[7];
    dbfFile=new RXFile(); dtFile=new RXDbase();

    if (dt2FN.lower().right(new Rexx(4)).OpEq(null,DT2_EXT_LOWER)) dt2FN=dt2FN.left(dt2FN.length().OpSub(null,FOUR));
    dtFile.connect(dt2FN);
    dt2Info=dtFile.getdbinfo();
    dt2Stats=dtFile.getdbstats();
    dt2FldInfo=new Rexx[dt2Info[0][0].OpAdd(null,ONE).toint()][4+1];
    dt2FldInfo[0][0]=new Rexx(2);
    index=0;
    fieldTotal=dt2Info[0][0].toint();
    for (int h=1; h<=fieldTotal; h++) {
      // the first indexed field gives the record order
      if (dt2Info[h][2].left(new Rexx(4)).OpNotEq(null,NONE) & index==0) {
        index=h;
      }
      dt2FldInfo[h][1]=dt2Info[h][1].left(new Rexx(10),new Rexx(' '));
      dt2FldInfo[h][2]=new Rexx('C');
      // lengths from 256 up keep their high byte in the decimals slot
      if (dt2Info[h][0].OpLt(null,BYTE_RANGE)) {
        dt2FldInfo[h][3]=dt2Info[h][0];
        dt2FldInfo[h][4]=new Rexx(0);
      }
      else {
        dt2FldInfo[h][3]=dt2Info[h][0].OpRem(null,BYTE_RANGE);
        dt2FldInfo[h][4]=dt2Info[h][0].OpDivI(null,BYTE_RANGE);
      }
    }
    dbfFile.delete(dbfFN);
    dbfFile.stream(dbfFN,new Rexx('c'),Rexx.toRexx("open write"));
    dbfhdr[1]=Rexx.toRexx("99").d2c();
    dbfhdr[2]=Rexx.toRexx("02").d2c();
    dbfhdr[3]=Rexx.toRexx("01").d2c();
    dbfhdr[4]=xToc(dt2Stats[2].d2x(new Rexx(8))).reverse();
    dbfhdr[5]=xToc(DBF_HEADER_BASE.OpAdd(null,dt2Info[0][0].OpMult(null,HEADER_LEN)).d2x(new Rexx(4))).reverse();
    iLen=new Rexx(0);
    fieldTotal=dt2Info[0][0].toint();
    for (int h=1; h<=fieldTotal; h++) {
      if (dt2FldInfo[h][4].OpGt(null,ZERO))
        iLen=iLen.OpAdd(null,dt2FldInfo[h][4].OpMult(null,BYTE_RANGE)).OpAdd(null,dt2FldInfo[h][3]);
      else iLen=iLen.OpAdd(null,dt2FldInfo[h][3]);
    }
    dbfhdr[6]=xToc(iLen.OpAdd(null,ONE).d2x(new Rexx(4))).reverse();
    tempC=VERSION_3.d2c().OpCc(null,dbfhdr[1]).OpCc(null,dbfhdr[2]).OpCc(null,dbfhdr[3]).OpCc(null,dbfhdr[4]).OpCc(null,dbfhdr[5]).OpCc(null,dbfhdr[6]);
    pad=ZERO_CHAR.d2c().tochar();
    tempC=tempC.left(HEADER_LEN,new Rexx(pad));
    lineBuf=Rexx.toRexx("");
    fieldTotal=dt2Info[0][0].toint();
    for (int h=1; h<=fieldTotal; h++) {
      lineBuf=lineBuf.OpCc(null,dt2FldInfo[h][1]
      .OpCc(null,ZERO_CHAR.d2c())).OpCc(null,dt2FldInfo[h][2]
      .left(new Rexx(5),new Rexx(pad)))
      .OpCc(null,dt2FldInfo[h][3]
      .d2c()).OpCc(null,dt2FldInfo[h][4]
      .d2c().left(new Rexx(15),new Rexx(pad)));
    }
    lineBuf=lineBuf.OpCc(null,CTRL_13.d2c()).OpCc(null,ZERO_CHAR.d2c());
    dbfFile.charout(tempC);
    dbfFile.charout(lineBuf);
    data=dtFile.loadrec(new Rexx(index),Rexx.toRexx("all"),new Rexx('1'),true);
    recTotal=data[0][0].toint();
    for (int h=1; h<=recTotal; h++) {
      tempC=new Rexx(' ');
      // records whose column after the last field holds N get the deletion mark
      if (data[dt2Info[0][0].OpAdd(null,ONE).toint()][h].OpEqS(null,CHAR_N)) tempC=new Rexx('*');
      fieldTotal=dt2Info[0][0].toint();
      for (int i=1; i<=fieldTotal; i++) {
        tempC=tempC.OpCc(null,data[i][h]);
      }
      dbfFile.charout(tempC);
    }
    dbfFile.charout(CTRL_26.d2c());
    dtFile.disconnect();
    dbfFile.stream(new Rexx('c'),Rexx.toRexx("close"));
    return true;
  }

  private static final Rexx EMPTY=Rexx.toRexx("");
  private static final Rexx QIF_EXT=Rexx.toRexx(".QIF");
  private static final Rexx NONE=Rexx.toRexx("NONE");
  private static final Rexx DBF_HEADER_BASE=new Rexx(34);
  private static final Rexx CTRL_13=Rexx.toRexx("13");
  private static final Rexx CTRL_26=Rexx.toRexx("26");

  /** makes each row of the record table t twice as long once column n no longer fits */
  private static void room(Rexx[][] t, int n)
  { if (n>=t[0].length)
      for (int r=0;r<t.length;r++) t[r]=java.util.Arrays.copyOf(t[r],t[r].length*2);
  }

  private static final Rexx DT2_EXT=Rexx.toRexx(".DT2");
  private static final Rexx FOUR=new Rexx(4);
  private static final Rexx TYPE_PREFIX=Rexx.toRexx("!TYPE:");
  private static final Rexx SIX=new Rexx(6);
  private static final Rexx BANK=Rexx.toRexx("BANK");
  private static final Rexx CASH=Rexx.toRexx("CASH");
  private static final Rexx CCARD=Rexx.toRexx("CCARD");
  private static final Rexx INVST=Rexx.toRexx("INVST");
  private static final Rexx OTH_A=Rexx.toRexx("OTH A");
  private static final Rexx OTH_L=Rexx.toRexx("OTH L");
  private static final Rexx CAT=Rexx.toRexx("CAT");
  private static final Rexx CLASS=Rexx.toRexx("CLASS");
  private static final Rexx ZERO=new Rexx(0);
  private static final Rexx ACCOUNT_TAG=Rexx.toRexx("!ACCOUNT");
  private static final Rexx CHAR_N=new Rexx('N');
  private static final Rexx ONE=new Rexx(1);
  private static final Rexx CARET=new Rexx('^');
  private static final Rexx CHAR_D=new Rexx('D');
  private static final char[] QIF_PARSE_MASK={2,1,'/',10,1,0,2,1,'/',10,1,1,1,10,1,2,0};
  private static final Rexx ZERO_CHAR=new Rexx('0');
  private static final Rexx SLASH=new Rexx('/');
  private static final Rexx CHAR_T=new Rexx('T');
  private static final Rexx CHAR_L=new Rexx('L');
  private static final Rexx CHAR_P=new Rexx('P');
  private static final Rexx CHAR_M=new Rexx('M');


  private static final Rexx DT2_EXT_LOWER=Rexx.toRexx(".dt2");
  private static final Rexx READY=Rexx.toRexx("READY:");
  private static final char[] CSV_PARSE_MASK={6,1,10,1,0,1,10,1,2,0};
  private static final Rexx CHAR_I=new Rexx('I');
  private static final Rexx BTREE_PREFIX=Rexx.toRexx("B+TREE");
  private static final Rexx VERSION_3=new Rexx('3');
  private static final Rexx VERSION_83=Rexx.toRexx("83");
  private static final Rexx DBT_EXT=Rexx.toRexx(".dbt");
  private static final Rexx HEADER_LEN=new Rexx(32);
  private static final Rexx CHAR_C=new Rexx('C');
  private static final Rexx BYTE_RANGE=new Rexx(256);
  private static final Rexx DELETED_MARK=new Rexx('*');
  private static final Rexx SPACE=new Rexx(' ');
  private static final Rexx CHAR_F=new Rexx('F');
  private static final Rexx BLOCK_SIZE=new Rexx(512);
  private static final Rexx PLACEHOLDER=Rexx.toRexx("____");
  private static final Rexx LIX_NAME=Rexx.toRexx("1___.lix");
  private static final Rexx NIX_NAME=Rexx.toRexx("1___.nix");


  private static final Rexx DBM_EXT=Rexx.toRexx(".dbm");

  private static final char[] X_PARSE_MASK={4,1,2,10,1,0,1,10,1,1,0};
  private static final String SOURCE_FILE="ImportExport.nrx";

  /** <p>convert a hex string into a char string */

  private Rexx xToc(Rexx hex)
  { Rexx parts[]; Rexx accum; Rexx sub; accum=Rexx.toRexx("");
    while (hex.OpNotEq(null,EMPTY)) {
      parts=new Rexx[2];
      RexxParse.parse(hex,X_PARSE_MASK,parts);
      sub=parts[0];
      hex=parts[1];

      accum=accum.OpCc(null,sub.x2c());
    }
    return accum;
  }

}
