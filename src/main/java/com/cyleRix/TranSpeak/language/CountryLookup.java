package com.cyleRix.TranSpeak.language;

import com.cyleRix.TranSpeak.model.CountryModel;

import java.util.List;

public class CountryLookup {
	
	/**
	 * return translation code
	 * @param countryName name of the country to look up
	 * @return its translation code, or an empty string if no country matches
	 */
	
	public String getTranslationCode(String countryName){
		
		List<CountryModel> countries = CountryList.getCountries();
		
		for (CountryModel country : countries){
			
			if (country.getName().equals(countryName)){
				
				return country.getTranslationCode();
			}
		}
		
		return "";
	}
	
	/**
	 * Appends every name in list order. Existing entries are kept, so calling this twice
	 * duplicates the names.
	 */
	public void addCountryNames(List<String> countriesNames){
		
        List<CountryModel> countries = CountryList.getCountries();
		
		for (CountryModel country : countries){
			
			countriesNames.add(country.getName());
		}
		
	}


	/**
	 * The plain language names, in the order of AddNewItemActivity's flag icons, with the
	 * translation code each one stands for.
	 */
	private static final String[] LANGUAGES = { "Arabic", "Bengali", "Chinese", "Danish", "Dutch",
			"English", "Estonian", "French", "German", "Greek", "Gujarati", "Hindi", "Italian",
			"Japanese", "Kannada", "Marathi", "Spanish", "Swedish", "Punjabi", "Tamil", "Telugu",
			"Turkish", "Portuguese-Brazil", "Portuguese-Portugal", "Urdu" };

	private static final String[] LANGUAGE_CODES = { "ar", "bn", "zh-CN", "da", "nl", "en", "et",
			"fr", "de", "el", "gu", "hi", "it", "ja", "kn", "mr", "es", "sv", "pa", "ta", "te", "tr",
			"pt", "pt", "ur" };

	public void addLanguages(List<String> languageNames){
		for (String language : LANGUAGES){
			languageNames.add(language);
		}
	}

	/**
	 * @return the translation code of a plain language name, or an empty string if none matches
	 */
	public String getLanguageCode(String languageName){
		for (int i = 0; i < LANGUAGES.length; i++){
			if (LANGUAGES[i].equals(languageName)){
				return LANGUAGE_CODES[i];
			}
		}
		return "";
	}

}
