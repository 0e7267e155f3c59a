/*
 * Imports a list of word items for one category id, passed in the launching Intent as the int
 * extra "ID", into the local item store. onCreate maps that id to an asset path under one of three
 * asset folders and probes whether a matching JSON asset exists. If it does, a background task
 * parses it with Gson and inserts every item through ItemDAO. If it does not, a Volley POST asks a
 * server for the items instead. Either way, the category is then marked built-in through
 * CategoryDAO and the activity finishes. assetPath, assetItems and progressDialog are fields
 * shared between onCreate and the anonymous tasks and listeners, so assetPath must be set before
 * either branch starts.
 */
package com.cyleRix.TranSpeak.activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cyleRix.TranSpeak.AppController;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.model.AssetItem;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each path that finishes the activity reports RESULT_OK. The caller sees the same result code
 * whether items were stored or only an error toast was shown.
 */
public class ImportActivity extends AppCompatActivity{

  /**
   * Created in onCreate after the id mapping. It is used from the asset task's background thread
   * and from the server response callback to mark the category built-in.
   */
  private CategoryDAO categoryDao;
  /**
   * Starts empty. The asset branch replaces it wholesale with the Gson result; the server branch
   * appends to it one item at a time.
   */
  private ArrayList<AssetItem> assetItems = new ArrayList<>();
  /**
   * Created in whichever task's onPreExecute runs and dismissed on every completion path of that
   * branch, so it is never shown by both branches at once.
   */
  private ProgressDialog progressDialog;
  /**
   * Rebuilt by the asset task with one readable text block per parsed item; it is not filled on
   * the server path.
   */
  private StringBuffer stringBuffer;
  
  /**
   * Asset name relative to the assets root, without the ".json" extension; it stays null when the
   * id matches no branch in onCreate.
   */
  String assetPath;

  /**
   * Reads a whole asset into a String by appending ".json", filling a byte array sized from
   * available() and decoding it as UTF-8; for example "gre_word/A" opens "gre_word/A.json". On any
   * IOException it prints the stack trace and returns null instead of throwing.
   */
  public String readAsset(String assetPath)
  {
    String json;
    try {
      InputStream inputStream = getAssets().open(assetPath+".json");
      int size = inputStream.available();
      byte[] buffer = new byte[size];
      // readFully keeps reading until the buffer is full, where a single read() may return fewer
      // bytes. A stream that ends early raises EOFException, an IOException, which lands in the
      // catch below.
      new DataInputStream(inputStream).readFully(buffer);
      inputStream.close();
      // The charset is named explicitly, so decoding does not depend on the device's default
      // charset.
      json = new String(buffer, "UTF-8");
    }catch (IOException e){
      e.printStackTrace();
      // Callers receive null rather than an exception, so they must handle a null JSON string
      // themselves.
      return  null;
    }
    return json;
  }


  /**
   * Chooses the asset for the requested id, then starts exactly one of two import branches: the
   * asset task when the probe finds the file, or the server task when opening it throws
   * IOException.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent =getIntent();
    // A missing extra yields 0. The ids 0, 1 and 2, negatives, and anything above 251 match no
    // branch below.
    final int  id =intent.getIntExtra("ID",0);
    // The chain maps ids to files in three contiguous ranges: 3–82 go to english_level_1 (80
    // files), 83–106 to gre_word (24 files), and 107–251 to general_word_dictionary (145 files).
    // Example: id 83 sets "gre_word/A", which readAsset later opens as "gre_word/A.json".
    if (id == 3 ){
      assetPath = "english_level_1/abouto";
    }else if (id == 4 ){
      assetPath = "english_level_1/almosto";
    }else if (id == 5){
      assetPath = "english_level_1/am+beingo";
    }else if (id == 6){
      assetPath = "english_level_1/am+ingo";
    }else if (id == 7){
      assetPath = "english_level_1/am+passiveo";
    }else if (id == 8){
      assetPath = "english_level_1/am+too";
    }else if (id == 9){
      assetPath = "english_level_1/amo";
    }else if (id == 10){
      assetPath = "english_level_1/ando";
    }else if (id == 11){
      assetPath = "english_level_1/anything_nothingo";
    }else if (id == 12){
      assetPath = "english_level_1/are+beingo";
    }else if (id == 13){
      assetPath = "english_level_1/are+ingo";
    }else if (id == 14){
      assetPath = "english_level_1/are+passiveo";
    }else if (id == 15){
      assetPath = "english_level_1/are+too";
    }else if (id == 16){
      assetPath = "english_level_1/areo";
    }else if (id == 17){
      assetPath = "english_level_1/as+a+matter+ofo";
    }else if (id == 18){
      assetPath = "english_level_1/as+pero";
    }else if (id == 19){
      assetPath = "english_level_1/assumedo";
    }else if (id == 20){
      assetPath = "english_level_1/beo";
    }else if (id == 21){
      assetPath = "english_level_1/cano";
    }else if (id == 22){
      assetPath = "english_level_1/could+haveo";
    }else if (id == 23){
      assetPath = "english_level_1/couldo";
    }else if (id == 24){
      assetPath = "english_level_1/delayo";
    }else if (id == 25){
      assetPath = "english_level_1/do+dido";
    }else if (id == 26){
      assetPath = "english_level_1/due+due+too";
    }else if (id == 27){
      assetPath = "english_level_1/faro";
    }else if (id == 28){
      assetPath = "english_level_1/fewo";
    }else if (id == 29){
      assetPath = "english_level_1/foro";
    }else if (id == 30){
      assetPath = "english_level_1/get+goto";
    }else if (id == 31){
      assetPath = "english_level_1/had+beeno";
    }else if (id == 32){
      assetPath = "english_level_1/had+bettero";
    }else if (id == 33){
      assetPath = "english_level_1/had+too";
    }else if (id == 34){
      assetPath = "english_level_1/hado";
    }else if (id == 35){
      assetPath = "english_level_1/happen+too";
    }else if (id == 36){
      assetPath = "english_level_1/haso";
    }else if (id == 37){
      assetPath = "english_level_1/have+got+too";
    }else if (id == 38){
      assetPath = "english_level_1/have+has+been+ingo";
    }else if (id == 39){
      assetPath = "english_level_1/have+has+beeno";
    }else if (id == 40){
      assetPath = "english_level_1/have+has+too";
    }else if (id == 41){
      assetPath = "english_level_1/haveo";
    }else if (id == 42){
      assetPath = "english_level_1/how+comeo";
    }else if (id == 43){
      assetPath = "english_level_1/if+had+haveo";
    }else if (id == 44){
      assetPath = "english_level_1/if+wereo";
    }else if (id == 45){
      assetPath = "english_level_1/ifo";
    }else if (id == 46){
      assetPath = "english_level_1/intendo";
    }else if (id == 47){
      assetPath = "english_level_1/iso";
    }else if (id == 48){
      assetPath = "english_level_1/known+asumedo";
    }else if (id == 49){
      assetPath = "english_level_1/let+aloneo";
    }else if (id == 50){
      assetPath = "english_level_1/leto";
    }else if (id == 51){
      assetPath = "english_level_1/likelyo";
    }else if (id == 52){
      assetPath = "english_level_1/little_bito";
    }else if (id == 53){
      assetPath = "english_level_1/loss_and_looseo";
    }else if (id == 54){
      assetPath = "english_level_1/makeo";
    }else if (id == 55){
      assetPath = "english_level_1/may+haveo";
    }else if (id == 56){
      assetPath = "english_level_1/may+maybeo";
    }else if (id == 57){
      assetPath = "english_level_1/might+haveo";
    }else if (id == 58){
      assetPath = "english_level_1/musto";
    }else if (id == 59){
      assetPath = "english_level_1/needo";
    }else if (id == 60){
      assetPath = "english_level_1/past+independento";
    }else if (id == 61){
      assetPath = "english_level_1/present+independento";
    }else if (id == 62){
      assetPath = "english_level_1/sakeo";
    }else if (id == 63){
      assetPath = "english_level_1/scheduleo";
    }else if (id == 64){
      assetPath = "english_level_1/shall+willo";
    }else if (id == 65){
      assetPath = "english_level_1/shall_will+haveo";
    }else if (id == 66){
      assetPath = "english_level_1/shouldo";
    }else if (id == 67){
      assetPath = "english_level_1/soono";
    }else if (id == 68){
      assetPath = "english_level_1/supposed+too";
    }else if (id == 69){
      assetPath = "english_level_1/that+clauseo";
    }else if (id == 70){
      assetPath = "english_level_1/thereo";
    }else if (id == 71){
      assetPath = "english_level_1/too";
    }else if (id == 72){
      assetPath = "english_level_1/used+toO";
    }else if (id == 73){
      assetPath = "english_level_1/waso";
    }else if (id == 74){
      assetPath = "english_level_1/wereo";
    }else if (id == 75){
      assetPath = "english_level_1/whethero";
    }else if (id == 76){
      assetPath = "english_level_1/whoo";
    }else if (id == 77){
      assetPath = "english_level_1/wisho";
    }else if (id == 78){
      assetPath = "english_level_1/wondero";
    }else if (id == 79){
      assetPath = "english_level_1/wortho";
    }else if (id == 80){
      assetPath = "english_level_1/would+haveo";
    }else if (id == 81){
      assetPath = "english_level_1/would+rathero";
    }else if (id == 82){
      assetPath = "english_level_1/wouldo";
    }else if (id == 83){
      // Start of the gre_word range, one file per initial letter; the letters present run from A
      // at 83 to Y at 106.
      assetPath = "gre_word/A";
    }else if (id == 84){
      assetPath = "gre_word/B";
    }else if (id == 85){
      assetPath = "gre_word/C";
    }else if (id == 86){
      assetPath = "gre_word/D";
    }else if (id == 87){
      assetPath = "gre_word/E";
    }else if (id == 88){
      assetPath = "gre_word/F";
    }else if (id == 89){
      assetPath = "gre_word/G";
    }else if (id == 90){
      assetPath = "gre_word/H";
    }else if (id == 91){
      assetPath = "gre_word/I";
    }else if (id == 92){
      assetPath = "gre_word/J";
    }else if (id == 93){
      assetPath = "gre_word/K";
    }else if (id == 94){
      assetPath = "gre_word/L";
    }else if (id == 95){
      assetPath = "gre_word/M";
    }else if (id == 96){
      assetPath = "gre_word/N";
    }else if (id == 97){
      assetPath = "gre_word/O";
    }else if (id == 98){
      assetPath = "gre_word/P";
    }else if (id == 99){
      assetPath = "gre_word/Q";
    }else if (id == 100){
      assetPath = "gre_word/R";
    }else if (id == 101){
      assetPath = "gre_word/S";
    }else if (id == 102){
      assetPath = "gre_word/T";
    }else if (id == 103){
      assetPath = "gre_word/U";
    }else if (id == 104){
      assetPath = "gre_word/V";
    }else if (id == 105){
      assetPath = "gre_word/W";
    }else if (id == 106){
      // Last gre_word entry; the next id, 107, begins general_word_dictionary.
      assetPath = "gre_word/Y";
    }else if (id == 107){
      // Start of the general_word_dictionary range. Each name is two letters followed by "o", and
      // the range runs to id 251.
      assetPath = "general_word_dictionary/aao";
    }else if (id == 108){
      assetPath = "general_word_dictionary/abo";
    }else if (id == 109){
      assetPath = "general_word_dictionary/aco";
    }else if (id == 110){
      assetPath = "general_word_dictionary/ado";
    }else if (id == 111){
      assetPath = "general_word_dictionary/aeo";
    }else if (id == 112){
      assetPath = "general_word_dictionary/afo";
    }else if (id == 113){
      assetPath = "general_word_dictionary/ago";
    }else if (id == 114){
      assetPath = "general_word_dictionary/aho";
    }else if (id == 115){
      assetPath = "general_word_dictionary/aio";
    }else if (id == 116){
      assetPath = "general_word_dictionary/ako";
    }else if (id == 117){
      assetPath = "general_word_dictionary/alo";
    }else if (id == 118){
      assetPath = "general_word_dictionary/amo";
    }else if (id == 119){
      assetPath = "general_word_dictionary/ano";
    }else if (id == 120){
      assetPath = "general_word_dictionary/apo";
    }else if (id == 121){
      assetPath = "general_word_dictionary/aqo";
    }else if (id == 122){
      assetPath = "general_word_dictionary/aro";
    }else if (id == 123){
      assetPath = "general_word_dictionary/aso";
    }else if (id == 124){
      assetPath = "general_word_dictionary/ato";
    }else if (id == 125){
      assetPath = "general_word_dictionary/auo";
    }else if (id == 126){
      assetPath = "general_word_dictionary/avo";
    }else if (id == 127){
      assetPath = "general_word_dictionary/awo";
    }else if (id == 128){
      assetPath = "general_word_dictionary/axo";
    }else if (id == 129){
      assetPath = "general_word_dictionary/azo";
    }else if (id == 130){
      assetPath = "general_word_dictionary/bao";
    }else if (id == 131){
      assetPath = "general_word_dictionary/beo";
    }else if (id == 132){
      assetPath = "general_word_dictionary/bio";
    }else if (id == 133){
      assetPath = "general_word_dictionary/blo";
    }else if (id == 134){
      assetPath = "general_word_dictionary/boo";
    }else if (id == 135){
      assetPath = "general_word_dictionary/bro";
    }else if (id == 136){
      assetPath = "general_word_dictionary/buo";
    }else if (id == 137){
      assetPath = "general_word_dictionary/byo";
    }else if (id == 138){
      assetPath = "general_word_dictionary/cao";
    }else if (id == 139){
      assetPath = "general_word_dictionary/ceo";
    }else if (id == 140){
      assetPath = "general_word_dictionary/cho";
    }else if (id == 141){
      assetPath = "general_word_dictionary/cio";
    }else if (id == 142){
      assetPath = "general_word_dictionary/clo";
    }else if (id == 143){
      assetPath = "general_word_dictionary/cmo";
    }else if (id == 144){
      assetPath = "general_word_dictionary/coo";
    }else if (id == 145){
      assetPath = "general_word_dictionary/cpo";
    }else if (id == 146){
      assetPath = "general_word_dictionary/cro";
    }else if (id == 147){
      assetPath = "general_word_dictionary/cuo";
    }else if (id == 148){
      assetPath = "general_word_dictionary/cyo";
    }else if (id == 149){
      assetPath = "general_word_dictionary/dao";
    }else if (id == 150){
      assetPath = "general_word_dictionary/ddo";
    }else if (id == 151){
      assetPath = "general_word_dictionary/deo";
    }else if (id == 152){
      assetPath = "general_word_dictionary/dio";
    }else if (id == 153){
      assetPath = "general_word_dictionary/doo";
    }else if (id == 154){
      assetPath = "general_word_dictionary/dro";
    }else if (id == 155){
      assetPath = "general_word_dictionary/duo";
    }else if (id == 156){
      assetPath = "general_word_dictionary/dwo";
    }else if (id == 157){
      assetPath = "general_word_dictionary/dyo";
    }else if (id == 158){
      assetPath = "general_word_dictionary/eao";
    }else if (id == 159){
      assetPath = "general_word_dictionary/eco";
    }else if (id == 160){
      assetPath = "general_word_dictionary/edo";
    }else if (id == 161){
      assetPath = "general_word_dictionary/efo";
    }else if (id == 162){
      assetPath = "general_word_dictionary/ego";
    }else if (id == 163){
      assetPath = "general_word_dictionary/eio";
    }else if (id == 164){
      assetPath = "general_word_dictionary/ejo";
    }else if (id == 165){
      assetPath = "general_word_dictionary/elo";
    }else if (id == 166){
      assetPath = "general_word_dictionary/emo";
    }else if (id == 167){
      assetPath = "general_word_dictionary/eno";
    }else if (id == 168){
      assetPath = "general_word_dictionary/epo";
    }else if (id == 169){
      assetPath = "general_word_dictionary/eqo";
    }else if (id == 170){
      assetPath = "general_word_dictionary/ero";
    }else if (id == 171){
      assetPath = "general_word_dictionary/eso";
    }else if (id == 172){
      assetPath = "general_word_dictionary/eto";
    }else if (id == 173){
      assetPath = "general_word_dictionary/euo";
    }else if (id == 174){
      assetPath = "general_word_dictionary/evo";
    }else if (id == 175){
      assetPath = "general_word_dictionary/exo";
    }else if (id == 176){
      assetPath = "general_word_dictionary/eyo";
    }else if (id == 177){
      assetPath = "general_word_dictionary/fao";
    }else if (id == 178){
      assetPath = "general_word_dictionary/feo";
    }else if (id == 179){
      assetPath = "general_word_dictionary/fio";
    }else if (id == 180){
      assetPath = "general_word_dictionary/flo";
    }else if (id == 181){
      assetPath = "general_word_dictionary/foo";
    }else if (id == 182){
      assetPath = "general_word_dictionary/fpo";
    }else if (id == 183){
      assetPath = "general_word_dictionary/fro";
    }else if (id == 184){
      assetPath = "general_word_dictionary/fto";
    }else if (id == 185){
      assetPath = "general_word_dictionary/fuo";
    }else if (id == 186){
      assetPath = "general_word_dictionary/rao";
    }else if (id == 187){
      assetPath = "general_word_dictionary/reo";
    }else if (id == 188){
      assetPath = "general_word_dictionary/rho";
    }else if (id == 189){
      assetPath = "general_word_dictionary/rio";
    }else if (id == 190){
      assetPath = "general_word_dictionary/roo";
    }else if (id == 191){
      assetPath = "general_word_dictionary/rpo";
    }else if (id == 192){
      assetPath = "general_word_dictionary/ruo";
    }else if (id == 193){
      assetPath = "general_word_dictionary/sao";
    }else if (id == 194){
      assetPath = "general_word_dictionary/sco";
    }else if (id == 195){
      assetPath = "general_word_dictionary/seo";
    }else if (id == 196){
      assetPath = "general_word_dictionary/sho";
    }else if (id == 197){
      assetPath = "general_word_dictionary/sio";
    }else if (id == 198){
      assetPath = "general_word_dictionary/sko";
    }else if (id == 199){
      assetPath = "general_word_dictionary/slo";
    }else if (id == 200){
      assetPath = "general_word_dictionary/smo";
    }else if (id == 201){
      assetPath = "general_word_dictionary/sno";
    }else if (id == 202){
      assetPath = "general_word_dictionary/soo";
    }else if (id == 203){
      assetPath = "general_word_dictionary/spo";
    }else if (id == 204){
      assetPath = "general_word_dictionary/sqo";
    }else if (id == 205){
      assetPath = "general_word_dictionary/sto";
    }else if (id == 206){
      assetPath = "general_word_dictionary/suo";
    }else if (id == 207){
      assetPath = "general_word_dictionary/swo";
    }else if (id == 208){
      assetPath = "general_word_dictionary/syo";
    }else if (id == 209){
      assetPath = "general_word_dictionary/tao";
    }else if (id == 210){
      assetPath = "general_word_dictionary/teo";
    }else if (id == 211){
      assetPath = "general_word_dictionary/tho";
    }else if (id == 212){
      assetPath = "general_word_dictionary/tio";
    }else if (id == 213){
      assetPath = "general_word_dictionary/too";
    }else if (id == 214){
      assetPath = "general_word_dictionary/tro";
    }else if (id == 215){
      assetPath = "general_word_dictionary/tso";
    }else if (id == 216){
      assetPath = "general_word_dictionary/tuo";
    }else if (id == 217){
      assetPath = "general_word_dictionary/tvo";
    }else if (id == 218){
      assetPath = "general_word_dictionary/two";
    }else if (id == 219){
      assetPath = "general_word_dictionary/tyo";
    }else if (id == 220){
      assetPath = "general_word_dictionary/ubo";
    }else if (id == 221){
      assetPath = "general_word_dictionary/ugo";
    }else if (id == 222){
      assetPath = "general_word_dictionary/ulo";
    }else if (id == 223){
      assetPath = "general_word_dictionary/umo";
    }else if (id == 224){
      assetPath = "general_word_dictionary/uno";
    }else if (id == 225){
      assetPath = "general_word_dictionary/upo";
    }else if (id == 226){
      assetPath = "general_word_dictionary/uro";
    }else if (id == 227){
      assetPath = "general_word_dictionary/uso";
    }else if (id == 228){
      assetPath = "general_word_dictionary/uto";
    }else if (id == 229){
      assetPath = "general_word_dictionary/vao";
    }else if (id == 230){
      assetPath = "general_word_dictionary/veo";
    }else if (id == 231){
      assetPath = "general_word_dictionary/vio";
    }else if (id == 232){
      assetPath = "general_word_dictionary/voo";
    }else if (id == 233){
      assetPath = "general_word_dictionary/vso";
    }else if (id == 234){
      assetPath = "general_word_dictionary/vuo";
    }else if (id == 235){
      assetPath = "general_word_dictionary/wao";
    }else if (id == 236){
      assetPath = "general_word_dictionary/weo";
    }else if (id == 237){
      assetPath = "general_word_dictionary/who";
    }else if (id == 238){
      assetPath = "general_word_dictionary/wio";
    }else if (id == 239){
      assetPath = "general_word_dictionary/woo";
    }else if (id == 240){
      assetPath = "general_word_dictionary/wro";
    }else if (id == 241){
      assetPath = "general_word_dictionary/xeo";
    }else if (id == 242){
      assetPath = "general_word_dictionary/yao";
    }else if (id == 243){
      assetPath = "general_word_dictionary/yeo";
    }else if (id == 244){
      assetPath = "general_word_dictionary/yio";
    }else if (id == 245){
      assetPath = "general_word_dictionary/yoo";
    }else if (id == 246){
      assetPath = "general_word_dictionary/yro";
    }else if (id == 247){
      assetPath = "general_word_dictionary/yuo";
    }else if (id == 248){
      assetPath = "general_word_dictionary/zao";
    }else if (id == 249){
      assetPath = "general_word_dictionary/zeo";
    }else if (id == 250){
      assetPath = "general_word_dictionary/zio";
    }else if (id == 251){
      // Last mapped id. Any id above this leaves assetPath at whatever it held before, which is
      // null for a freshly created activity.
      assetPath = "general_word_dictionary/zoo";
    }

    // Declared final so the anonymous AsyncTask and Volley listener classes below can capture it.
    // The application context keeps the DAO from holding on to this activity.
    final ItemDAO itemDao = new ItemDAO(getApplicationContext());
    categoryDao = new CategoryDAO(getApplicationContext());
    //check if file is there in assets folder

    try {

      // Opening the stream only probes whether the asset exists; the File wrapped around it is
      // discarded, nothing is read here and the stream is closed. A missing asset throws
      // IOException, which sends control to the server branch in the catch below. When no id
      // branch matched, assetPath is still null and the name probed is "null.json".
      InputStream probe = getAssets().open(assetPath+".json");
      new File(String.valueOf(probe)
      );
      probe.close();

      // Asset branch. onPreExecute shows the dialog on the UI thread, doInBackground parses and
      // inserts off the UI thread, and onPostExecute returns to the UI thread to close the dialog
      // and finish.
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected void onPreExecute() {
          super.onPreExecute();

          progressDialog = new ProgressDialog(ImportActivity.this);
          // Not cancelable, so the user cannot dismiss the dialog while inserts are still running
          // behind it.
          progressDialog.setCancelable(false);
          progressDialog.setMessage("Loading data from asset for first time only...");
          progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

          // The anonymous TypeToken subclass keeps the generic type ArrayList<AssetItem>, which
          // erasure would otherwise lose. Because of it, Gson builds AssetItem objects rather than
          // generic maps.
          Type type = new TypeToken<ArrayList<AssetItem>>() {
          }.getType();
          // This is the first real read of the asset, since the probe in onCreate only opened and
          // closed it. The parsed list replaces the empty field.
          assetItems = new GsonBuilder().create().fromJson(readAsset(assetPath),type);
      
          // A fresh buffer per import, so text from an earlier run is never mixed in.
          stringBuffer = new StringBuffer();

          for (AssetItem asset : assetItems){
            // Each item adds a block such as a blank line, then " Item: ", " Synonym: ", "
            // Description: " and " Category_id: " lines, then two newlines.
            stringBuffer.append("\n"+
                      " Item: "+asset.get_item_name()+"\n"+
                      " Synonym: "+asset.get_synonym()+"\n"+
                      " Description: "+asset.get_Item_description()+"\n"+
                      " Category_id: "+asset.get_item_category_id()+ "\n\n");
            // The category id read from the asset, printed just above, is not what gets stored.
            // The intent's id is passed instead, along with the fixed -2 and four "NA" values.
            itemDao.insertItem(asset.get_item_name(), asset.get_synonym(), asset.get_Item_description(), asset.getItem_status(), id, -2, "NA", "NA", "NA", "NA");
          }
          // Runs after the loop, so the category is marked only once every insert call has
          // returned; an empty JSON array still marks it.
          categoryDao.markBuiltin(id);
          return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
          super.onPostExecute(aVoid);
          // The dialog is dismissed before finish so it does not outlive the activity's window.
          progressDialog.dismiss();
          // The result must be set before finish() for the caller to receive it.
          setResult(RESULT_OK);
          finish();
        }

      }.execute();

    }catch (IOException e){

      // Server branch. The AsyncTask here only orders the steps: the dialog is shown first, then
      // onPostExecute builds and queues the Volley request on the UI thread.
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected void onPreExecute() {
          super.onPreExecute();

          progressDialog = new ProgressDialog(ImportActivity.this);
          progressDialog.setCancelable(false);
          // The same non-cancelable dialog as the asset branch, with a different message. It stays
          // up until one of the Volley listeners dismisses it.
          progressDialog.setMessage("Loading data from server for first time only...");
          progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
          // No background work is done here; the network call is left to Volley's request queue.
          return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
          super.onPostExecute(aVoid);
          // A fixed endpoint. The only input sent is the id, as a POST form field supplied by
          // getParams below.
          String url = "http://items-server.example/calorie/items.php";

          // POST StringRequest. The trailing anonymous subclass overrides getParams, which is how
          // the id reaches the request body.
          StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
              try {
                // The body must be a JSON object. getInt throws JSONException if "success" is
                // absent or not numeric, which skips straight to the catch.
                JSONObject object = new JSONObject(response);
                int success = object.getInt("success");
                // Only 1 means items follow. Any other value is treated as a failure that carries
                // a "message" string.
                if (success == 1) {
                  JSONArray jsonArray = object.getJSONArray("items");
                  // Each element must hold all four string keys. A missing key throws
                  // JSONException partway through, leaving items already added in assetItems while
                  // the insert loop below is skipped.
                  for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Unlike the asset path, no category id is set on items built here.
                    final AssetItem asset = new AssetItem();
                    asset.set_iteam_name(jsonObject.getString("item_name"));
                    asset.set_synonym(jsonObject.getString("synonym"));
                    asset.setItem_description(jsonObject.getString("item_description"));
                    asset.setItem_status(jsonObject.getString("item_status"));
                    // On this path assetItems starts empty, so after the loop it holds exactly the
                    // server's items in array order.
                    assetItems.add(asset);
                  }
                  // Inserts start only after the whole array parsed, so the store never gets the
                  // leading part of a list that failed later.
                  for (AssetItem asset : assetItems){
                    itemDao.insertItem(asset.get_item_name(), asset.get_synonym(), asset.get_Item_description(), asset.getItem_status(), id, -2, "NA", "NA", "NA", "NA");
                  }
                  // Reached only after every item parsed without error, so an incomplete list is
                  // never stored. Items built from the server get no category id, unlike the
                  // asset path; both paths store their items under id, as built-in (request id -2).
                  categoryDao.markBuiltin(id);
                  progressDialog.dismiss();
                  setResult(RESULT_OK);
                  finish();
                } else {
                  // The server-supplied text is shown as is. getString throws JSONException if
                  // "message" is missing, and that falls to the catch.
                  String message = object.getString("message");
                  Toast.makeText(ImportActivity.this, message, Toast.LENGTH_SHORT).show();
                  progressDialog.dismiss();
                  setResult(RESULT_OK);
                  finish();
                }
              } catch (JSONException e) {
                // A malformed response is only logged. Control continues to the dismiss and finish
                // below, so nothing is stored and no toast is shown.
                e.printStackTrace();
              }
              // Reached after both the success and failure branches as well as after a JSON error,
              // so the screen always closes once a response arrives.
              progressDialog.dismiss();
              setResult(RESULT_OK);
              finish();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              // The message is logged before the type checks, so every failure leaves a debug
              // trace even when no toast matches.
              VolleyLog.d("ImportActivity", "Error: " + error.getMessage());
              // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so
              // testing it here first gives it the "No Connection!" toast instead of "Network
              // Error!". Error types not listed get no toast.
              if (error instanceof TimeoutError || error instanceof NoConnectionError){
                Toast.makeText(ImportActivity.this,"No Connection!",Toast.LENGTH_SHORT).show();
              }
              else if (error instanceof AuthFailureError){
                Toast.makeText(ImportActivity.this,"Authentication Error!",Toast.LENGTH_SHORT).show();
              }
              else if (error instanceof ServerError){
                Toast.makeText(ImportActivity.this,"Server Side Error!",Toast.LENGTH_SHORT).show();
              }
              else if (error instanceof NetworkError){
                Toast.makeText(ImportActivity.this,"Network Error!",Toast.LENGTH_SHORT).show();
              }
              else if (error instanceof ParseError){
                Toast.makeText(ImportActivity.this,"Parse Error!",Toast.LENGTH_SHORT).show();
              }
              // Every error type ends the same way as a successful response: the dialog closes,
              // RESULT_OK is set and the activity finishes.
              progressDialog.dismiss();
              setResult(RESULT_OK);
              finish();
            }
        }) {

          @Override
          protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(id));
            return params;
          }
        };
        // Queued on the shared queue obtained from AppController; this call returns at once and
        // the listeners above run when the request completes.
        AppController.getInstance().addToRequestQueue(request);
        }
      }.execute();
    }
  }
}
