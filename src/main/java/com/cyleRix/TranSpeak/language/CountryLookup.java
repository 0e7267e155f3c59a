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

}
