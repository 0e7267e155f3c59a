/*
 * Fills the local database with built-in decks and language categories on a background thread
 * using AsyncTask. The constructor opens the "last_item_id" preferences file and the DAO objects.
 * doInBackground then reads the stored "last_item" value and calls seedDatabase. That method
 * inserts 25 decks and then 39 categories, and each category names a translate deck by its number
 * in the deck insert order. Running the task again repeats every insert.
 */
package com.cyleRix.TranSpeak.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.dialogs.LoadingDialog;

public class SeedDataTask extends AsyncTask<String, Integer, String> {

    private CategoryDAO categoryStore;

    private DecDAO decStore;
    ProgressDialog progressDialog;

    SharedPreferences prefs;

    public  SeedDataTask(Context context, Activity activity){
        // loading shared preference
        prefs = context.getSharedPreferences("last_item_id", Context.MODE_PRIVATE);
        new LoadingDialog(context);
        // opening database
        categoryStore = new CategoryDAO(context);
        decStore = new DecDAO(context);
        new ItemDAO(context);

    }

    /**
     * Decks are inserted before categories. Each deck call passes a name, a type (Word, Sentence
     * or Translate), "shown" and -1.
     */
    private void seedDatabase(String last_item_id) {

        decStore.insertDec("Quick Note","Word","shown",-1);
        decStore.insertDec("Quick Note","Sentence","shown",-1);
        decStore.insertDec("Other Language","Word","shown",-1);
        decStore.insertDec("General Dictionary","Word","shown",-1);
        decStore.insertDec("Other Language","Sentence","shown",-1);
        decStore.insertDec("General Sentence","Sentence","shown",-1);
        decStore.insertDec("GRE","Word","shown",-1);
        decStore.insertDec("ESL/IELTS/TOEFL","Word","shown",-1);
        decStore.insertDec("Profession/Business","Word","shown",-1);
        decStore.insertDec("Presentation/Speech","Sentence","shown",-1);
        decStore.insertDec("Child/Kid","Word","shown",-1);//11

        // These 14 Translate decks are numbers 12 to 25 in insert order, continuing after the 11
        // decks above. The categories below refer to them by these numbers, so reordering or
        // adding deck inserts changes which deck each category number matches.
        decStore.insertDec("Quick pronounce & Translate","Translate","shown",-1);
        decStore.insertDec("Example","Translate","shown",-1);
        decStore.insertDec("Shop","Translate","shown",-1);
        decStore.insertDec("Food","Translate","shown",-1);
        decStore.insertDec("School","Translate","shown",-1);
        decStore.insertDec("Hospital","Translate","shown",-1);
        decStore.insertDec("Travel","Translate","shown",-1);
        decStore.insertDec("Transport","Translate","shown",-1);
        decStore.insertDec("Hotel","Translate","shown",-1);
        decStore.insertDec("Police","Translate","shown",-1);
        decStore.insertDec("Barber","Translate","shown",-1);
        decStore.insertDec("Greetings","Translate","shown",-1);
        decStore.insertDec("Library","Translate","shown",-1); //24
        decStore.insertDec("My Files","Translate","shown",-1); //25

        // Each category call passes a name, "NA", "builtin", a deck number, -1 and a language. For
        // example, 12 is the 12th deck inserted, "Quick pronounce & Translate".
        categoryStore.insertCategory("Quick pronounce & Translate English","NA","builtin",12,-1,"English");

        // The Example deck (13) gets five languages. Each deck from Shop (14) to Library (24) gets
        // Hindi, Spanish and German, which is 11 times 3, or 33. With the single English category
        // that makes 39 in all, and My Files (25) gets none.
        categoryStore.insertCategory("Example French","NA","builtin",13,-1,"French");
        categoryStore.insertCategory("Example Spanish","NA","builtin",13,-1,"Spanish");
        categoryStore.insertCategory("Example German","NA","builtin",13,-1,"German");
        categoryStore.insertCategory("Example Chinese","NA","builtin",13,-1,"Chinese");
        categoryStore.insertCategory("Example Hindi","NA","builtin",13,-1,"Hindi");
        categoryStore.insertCategory("Shop Hindi","NA","builtin",14,-1,"Hindi");
        categoryStore.insertCategory("Shop Spanish","NA","builtin",14,-1,"Spanish");
        categoryStore.insertCategory("Shop German","NA","builtin",14,-1,"German");

        categoryStore.insertCategory("Food Hindi","NA","builtin",15,-1,"Hindi");
        categoryStore.insertCategory("Food Spanish","NA","builtin",15,-1,"Spanish");
        categoryStore.insertCategory("Food German","NA","builtin",15,-1,"German");

        categoryStore.insertCategory("School Hindi","NA","builtin",16,-1,"Hindi");
        categoryStore.insertCategory("School Spanish","NA","builtin",16,-1,"Spanish");
        categoryStore.insertCategory("School German","NA","builtin",16,-1,"German");

        categoryStore.insertCategory("Hospital Hindi","NA","builtin",17,-1,"Hindi");
        categoryStore.insertCategory("Hospital Spanish","NA","builtin",17,-1,"Spanish");
        categoryStore.insertCategory("Hospital German","NA","builtin",17,-1,"German");

        categoryStore.insertCategory("Travel Hindi","NA","builtin",18,-1,"Hindi");
        categoryStore.insertCategory("Travel Spanish","NA","builtin",18,-1,"Spanish");
        categoryStore.insertCategory("Travel German","NA","builtin",18,-1,"German");

        categoryStore.insertCategory("Transport Hindi","NA","builtin",19,-1,"Hindi");
        categoryStore.insertCategory("Transport Spanish","NA","builtin",19,-1,"Spanish");
        categoryStore.insertCategory("Transport German","NA","builtin",19,-1,"German");

        categoryStore.insertCategory("Hotel Hindi","NA","builtin",20,-1,"Hindi");
        categoryStore.insertCategory("Hotel Spanish","NA","builtin",20,-1,"Spanish");
        categoryStore.insertCategory("Hotel German","NA","builtin",20,-1,"German");

        categoryStore.insertCategory("Police Hindi","NA","builtin",21,-1,"Hindi");
        categoryStore.insertCategory("Police Spanish","NA","builtin",21,-1,"Spanish");
        categoryStore.insertCategory("Police German","NA","builtin",21,-1,"German");

        categoryStore.insertCategory("Barber Hindi","NA","builtin",22,-1,"Hindi");
        categoryStore.insertCategory("Barber Spanish","NA","builtin",22,-1,"Spanish");
        categoryStore.insertCategory("Barber German","NA","builtin",22,-1,"German");

        categoryStore.insertCategory("Greetings Hindi","NA","builtin",23,-1,"Hindi");
        categoryStore.insertCategory("Greetings Spanish","NA","builtin",23,-1,"Spanish");
        categoryStore.insertCategory("Greetings German","NA","builtin",23,-1,"German");

        categoryStore.insertCategory("Library Hindi","NA","builtin",24,-1,"Hindi");
        categoryStore.insertCategory("Library Spanish","NA","builtin",24,-1,"Spanish");
        categoryStore.insertCategory("Library German","NA","builtin",24,-1,"German");
    }


    @Override
    protected String doInBackground(String... strings) {

        // When the key is absent, the value defaults to "0"; either way it is passed to
        // seedDatabase.
        String last_item = prefs.getString("last_item", "0");
        seedDatabase(last_item);
        // The returned string goes to onPostExecute, which only calls the superclass method.
        return "a";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(60);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
