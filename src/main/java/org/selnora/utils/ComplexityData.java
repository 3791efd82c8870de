/*
 * Holds the difficulty table as a JSON array literal of nine tiers. Each tier opens with a points
 * threshold, from 0 to 40000 in steps of 5000, and carries the same ten keys that Level has fields
 * for. Read top to bottom, the tiers get harder as the score grows: traps climb from 0.01 to 0.2,
 * dynamic enemies from 0.15 to 0.31 and empty platforms from 0.10 to 0.34. Turbo falls from 0.03
 * to 0.01, while flowers stay at 0.05 and shield at 0.01 in every tier.
 */
package org.selnora.utils;

/**
 * Only a static string; nothing here parses it or picks a tier.
 */
public class ComplexityData {
	/**
	 * Every value, points included, is a quoted JSON string rather than a JSON number, so a reader
	 * must convert each one, for example "5000" to an int and "0.0045" to a float. Tiers are
	 * listed in ascending points order. When adding a tier, give it all ten keys and keep the
	 * "},{" joins between objects intact, or the text stops being valid JSON.
	 */
	public static String data = "[" +
		    "{" +
		        "\"points\":\"0\"," +
		        "\"traps\":\"0.01\"," +
		        "\"moving_platforms\":\"0.05\"," +
		        "\"empty_platforms\":\"0.10\"," +
		        "\"coins\":\"0.004\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.03\"," +
		        "\"enemy_static\":\"0.01\"," +
		        "\"enemy_dynamic\":\"0.15\"" +	        
		    "},{" +
		        "\"points\":\"5000\"," +
		        "\"traps\":\"0.02\"," +
		        "\"moving_platforms\":\"0.08\"," +
		        "\"empty_platforms\":\"0.15\"," +
		        "\"coins\":\"0.0045\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.03\"," +
		        "\"enemy_static\":\"0.02\"," +
		        "\"enemy_dynamic\":\"0.17\"" +	  
		    "},{" +
		        "\"points\":\"10000\"," +
		        "\"traps\":\"0.04\"," +
		        "\"moving_platforms\":\"0.11\"," +
		        "\"empty_platforms\":\"0.18\"," +
		        "\"coins\":\"0.005\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.02\"," +
		        "\"enemy_static\":\"0.03\"," +
		        "\"enemy_dynamic\":\"0.19\"" +	  
		    "},{" +
		        "\"points\":\"15000\"," +
		        "\"traps\":\"0.06\"," +
		        "\"moving_platforms\":\"0.14\"," +
		        "\"empty_platforms\":\"0.21\"," +
		        "\"coins\":\"0.0055\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.02\"," +
		        "\"enemy_static\":\"0.04\"," +
		        "\"enemy_dynamic\":\"0.21\"" +	  
		    "},{" +
		        "\"points\":\"20000\"," +
		        "\"traps\":\"0.08\"," +
		        "\"moving_platforms\":\"0.16\"," +
		        "\"empty_platforms\":\"0.24\"," +
		        "\"coins\":\"0.006\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.02\"," +
		        "\"enemy_static\":\"0.05\"," +
		        "\"enemy_dynamic\":\"0.23\"" +	  
		    "},{" +
		        "\"points\":\"25000\"," +
		        "\"traps\":\"0.10\"," +
		        "\"moving_platforms\":\"0.18\"," +
		        "\"empty_platforms\":\"0.28\"," +
		        "\"coins\":\"0.0065\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.01\"," +
		        "\"enemy_static\":\"0.06\"," +
		        "\"enemy_dynamic\":\"0.25\"" +	  
		    "},{" +
		        "\"points\":\"30000\"," +
		        "\"traps\":\"0.12\"," +
		        "\"moving_platforms\":\"0.20\"," +
		        "\"empty_platforms\":\"0.32\"," +
		        "\"coins\":\"0.007\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.01\"," +
		        "\"enemy_static\":\"0.07\"," +
		        "\"enemy_dynamic\":\"0.27\"" +	  
		    "},{" +
		        "\"points\":\"35000\"," +
		        "\"traps\":\"0.16\"," +
		        "\"moving_platforms\":\"0.22\"," +
		        "\"empty_platforms\":\"0.33\"," +
		        "\"coins\":\"0.0075\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.01\"," +
		        "\"enemy_static\":\"0.08\"," +
		        "\"enemy_dynamic\":\"0.29\"" +	  
		    "},{" +
		        "\"points\":\"40000\"," +
		        "\"traps\":\"0.2\"," +
		        "\"moving_platforms\":\"0.25\"," +
		        "\"empty_platforms\":\"0.34\"," +
		        "\"coins\":\"0.008\"," +
		        "\"flowers\":\"0.05\"," +
		        "\"shield\":\"0.01\"," +
		        "\"turbo\":\"0.01\"," +
		        "\"enemy_static\":\"0.1\"," +
		        "\"enemy_dynamic\":\"0.31\"" +	  
		    "}" +
		    "]";
}
