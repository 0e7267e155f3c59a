/*
 * Builds the fixed table of language and region entries that CountryLookup searches. Each entry
 * pairs a display label with a "+"-prefixed code, a short language code, a longer regional code
 * and a flag drawable. The table is rebuilt from these literals on every call.
 */
package com.cyleRix.TranSpeak.language;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.model.CountryModel;

import java.util.ArrayList;

/**This is a utility which provides the list of countries with their dialing codes, language codes, translator codes and flags*/
public class CountryList {

	/**
	 * A new list is built on each call, so a caller may add to or reorder it without changing
	 * later results. CountryLookup calls this on every lookup and appends the labels to its own
	 * lists in exactly this order.
	 */
	public static ArrayList<CountryModel> getCountries() {
		ArrayList<CountryModel> countries = new ArrayList<CountryModel>();
		
		// The order here is the order callers see. It is not alphabetical; for example, the Arabic
		// entries come after Azerbaijani.
		countries.add(new CountryModel("Afrikaans","+27","af","af-ZA",R.drawable.za));
		countries.add(new CountryModel("Amharic","+251","am","am-ET",R.drawable.et));
		countries.add(new CountryModel("Armenian","+374","hy","hy-AM",R.drawable.am));
		countries.add(new CountryModel("Azerbaijani","+994","az","az-AZ",R.drawable.az));
		// All Arabic entries share "ar" as their short code and differ only by the regional suffix
		// and the flag.
		countries.add(new CountryModel("Arabic (Algeria)","+966","ar","ar-DZ",R.drawable.ag));
		countries.add(new CountryModel("Arabic (Bahrain)","+966","ar","ar-BH",R.drawable.bh));
		countries.add(new CountryModel("Arabic (Egypt)","+964","ar","ar-EG",R.drawable.eg));
		countries.add(new CountryModel("Arabic (Saudi Arabia)","+966","ar","ar-SA",R.drawable.sa));
		countries.add(new CountryModel("Arabic (Iraq)","+964","ar","ar-IQ",R.drawable.iq));
		countries.add(new CountryModel("Arabic (Kuwait)","+964","ar","ar-KW",R.drawable.kw));
		countries.add(new CountryModel("Arabic (Lebanon)","+964","ar","ar-LB",R.drawable.lb));
		countries.add(new CountryModel("Arabic (Morocco)","+964","ar","ar-MA",R.drawable.mr));
		countries.add(new CountryModel("Arabic (Oman)","+964","ar","ar-OM",R.drawable.om));
		countries.add(new CountryModel("Arabic (State of Palestine)","+964","ar","ar-PS",R.drawable.psn));
		countries.add(new CountryModel("Arabic (Tunisia)","+964","ar","ar-TN",R.drawable.tn));
		countries.add(new CountryModel("Arabic (Qatar)","+964","ar","ar-QA",R.drawable.qa));
		// The label keeps its leading space, so any exact comparison against it has to include
		// that space.
		countries.add(new CountryModel(" Bengali (India)","+880","bn","bn-IN",R.drawable.in));
		countries.add(new CountryModel("Bengali (Bangladesh)","+880","bn","bn-BD",R.drawable.bd));
		// Chinese uses plain "zh" in both code positions, with no regional suffix.
		countries.add(new CountryModel("Chinese","+86","zh","zh",R.drawable.cn));
		countries.add(new CountryModel("Croatian","+385","hr","hr-HR",R.drawable.hr));
		countries.add(new CountryModel("Czech","+420","cs","cs-CZ",R.drawable.cz));
		countries.add(new CountryModel("Catalan","+34","ca","ca-ES",R.drawable.ct));
		// Regional codes come in two shapes: hyphenated ones such as "af-ZA" and underscored
		// three-letter ones such as "dan_DNK". Any code that reads them must handle both.
		countries.add(new CountryModel("Danish","+45","da","dan_DNK",R.drawable.dk));
		countries.add(new CountryModel("Dutch","+31","nl","nld_NLD",R.drawable.nl));
		countries.add(new CountryModel("English (Australia)","+1","en","en-AU",R.drawable.au));
		countries.add(new CountryModel("English (Canada)","+1","en","en-CA",R.drawable.ca));
		countries.add(new CountryModel("English (Ghana)","+233","en","en-GH",R.drawable.gh));
		countries.add(new CountryModel("English (United Kingdom)","+1","en","en-GB",R.drawable.gb));
		// R.drawable.in is shared by several entries, such as Gujarati, Hindi and Tamil, so a flag
		// alone does not identify an entry.
		countries.add(new CountryModel("English (India)","+1","en","en-IN",R.drawable.in));
		countries.add(new CountryModel("English (Ireland)","+1","en","en-IE",R.drawable.ie));
		countries.add(new CountryModel("English (Kenya)","+1","en","en-KE",R.drawable.ke));
		countries.add(new CountryModel("English (New Zealand)","+1","en","en-NZ",R.drawable.nz));
		countries.add(new CountryModel("English (Nigeria)","+1","en","en-NG",R.drawable.ng));
		countries.add(new CountryModel("English (Philippines)","+1","en","en-PH",R.drawable.ph));
		countries.add(new CountryModel("English (Singapore)","+1","en","en-SG",R.drawable.sg));
		countries.add(new CountryModel("English (South Africa)","+1","en","en-ZA",R.drawable.za));
		countries.add(new CountryModel("English (Tanzania)","+1","en","en-TZ",R.drawable.tz));
		// The label text is exactly "English (United State)", and a lookup must use that exact
		// spelling.
		countries.add(new CountryModel("English (United State)","+1","en","eng_USA",R.drawable.us));
		countries.add(new CountryModel("Estonian","+372","et","est_EST",R.drawable.ee));
		countries.add(new CountryModel("Filipino (Philippines)","+33","tl","fil-PH",R.drawable.ph));
		countries.add(new CountryModel("French (Canada)","+33","fr","fr-CA",R.drawable.ca));
		countries.add(new CountryModel("French (France)","+33","fr","fr-FR",R.drawable.fr));
		countries.add(new CountryModel("German","+49","de","deu_DEU",R.drawable.de));
		countries.add(new CountryModel("Greek","+30","el","ell_GRC",R.drawable.gr));
		countries.add(new CountryModel("Gujarati","+91","gu","gu-IN",R.drawable.in));
		countries.add(new CountryModel("Hindi","+91","hi","hi-IN",R.drawable.in));
		countries.add(new CountryModel("Indonesian","+62","id","id-ID",R.drawable.id));
		countries.add(new CountryModel("Italian","+39","it","ita_ITA",R.drawable.it));
		countries.add(new CountryModel("Japanese","+81","ja","jpn_JPN",R.drawable.jp));
		countries.add(new CountryModel("Kannada","+91","kn","kn-IN",R.drawable.in));
		countries.add(new CountryModel("Korean","+82","ko","ko-KR",R.drawable.kr));
		countries.add(new CountryModel("Marathi","+91","mr","mr-IN",R.drawable.in));
		countries.add(new CountryModel("Malay","+60","ms","ms-MY",R.drawable.my));
		countries.add(new CountryModel("Malayalam","+91","ml","ml-IN",R.drawable.in));
		// Maltese holds the literal text "N/A" where other entries hold a regional code, so code
		// reading that value gets "N/A" rather than an empty string.
		countries.add(new CountryModel("Maltese","+356","mt","N/A",R.drawable.mt));
		countries.add(new CountryModel("Punjabi","+91","pa","pa-IN",R.drawable.in));
		// Both Portuguese entries share "pt"; only the label, the regional code and the flag tell
		// them apart.
		countries.add(new CountryModel("Portuguese-Brazil","+55","pt","pt-BR",R.drawable.br));
		countries.add(new CountryModel("Portuguese-Portugal","+351","pt","pt-PT",R.drawable.pt));
		countries.add(new CountryModel("Spanish (Argentina)","+34","es","es-AR",R.drawable.ar));
		countries.add(new CountryModel("Spanish (Bolivia)","+34","es","es-BO",R.drawable.bo));
		countries.add(new CountryModel("Spanish(Chile)","+34","es","es-CL",R.drawable.cl));
		countries.add(new CountryModel("Spanish (Colombia)","+34","es","es-CO",R.drawable.co));
		countries.add(new CountryModel("Spanish (Costa Rica)","+34","es","es-CR",R.drawable.cr));
		countries.add(new CountryModel("Spanish (Ecuador)","+34","es","es-EC",R.drawable.ec));
		countries.add(new CountryModel("Spanish (El Salvador)","+34","es","es-SV",R.drawable.sv));
		countries.add(new CountryModel("Spanish (Spain)","+34","es","es-ES",R.drawable.es));
		// R.drawable.us is shared with the English (United State) entry.
		countries.add(new CountryModel("Spanish (United States)","+34","es","es-US",R.drawable.us));
		countries.add(new CountryModel("Spanish (Guatemala)","+34","es","es-GT",R.drawable.gt));
		countries.add(new CountryModel("Spanish (Honduras)","+34","es","es-HN",R.drawable.hn));
		countries.add(new CountryModel("Spanish (Mexico)","+34","es","es-MX",R.drawable.mx));
		countries.add(new CountryModel("Spanish (Nicaragua)","+34","es","es-NI",R.drawable.ni));
		countries.add(new CountryModel("Spanish (Panama)","+34","es","es-PA",R.drawable.pa));
		countries.add(new CountryModel("Spanish (Paraguay)","+34","es","es-PY",R.drawable.py));
		countries.add(new CountryModel("Spanish (Peru)","+34","es","es-PE",R.drawable.pe));
		countries.add(new CountryModel("Spanish (Dominican Republic)","+34","es","es-DO",R.drawable.doo));
		countries.add(new CountryModel("Spanish (Uruguay)","+34","es","es-UY",R.drawable.uy));
		countries.add(new CountryModel("Spanish (Venezuela)","+34","es","es-VE",R.drawable.ve));
		// Basque reuses the Spain flag and the "+34" code; only "eu" and "eu-ES" set it apart from
		// Spanish (Spain).
		countries.add(new CountryModel("Basque (Spain)","+34","eu","eu-ES",R.drawable.es));
		countries.add(new CountryModel("Swedish","+46","sv","swe_SWE",R.drawable.se));
		countries.add(new CountryModel("Tamil","+91","ta","ta-IN",R.drawable.in));
		countries.add(new CountryModel("Telugu","+91","te","te-IN",R.drawable.in));
		countries.add(new CountryModel("Thai","+66","th","th-TH",R.drawable.th));
		countries.add(new CountryModel("Turkish","+90","tr","tr-TR",R.drawable.tr));
		countries.add(new CountryModel("Urdu","+92","ur","ur-PK",R.drawable.pk));
		countries.add(new CountryModel("Vietnamese","+84","vi","vi-VN",R.drawable.vn));
		
		return countries;
		
	}

}
