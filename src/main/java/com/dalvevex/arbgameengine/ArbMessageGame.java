/*
 * Holds the error codes that callers pass to ArbGlobalGame.Error, which shows them after "Error: "
 * in toasts and appends them to the message log. Each constant is a string made of "00:" and the
 * three-digit number from its name. All are public static final strings with literal values, so
 * each reference compiles to the string itself.
 */
package com.dalvevex.arbgameengine;

/**
 * Has only static constants, so callers use it by class name and never need an instance.
 */
public class ArbMessageGame 
{
		/**
		 * The name and the value carry the same number, so Error0001 appears as "00:001" and a
		 * code seen in the log leads straight back to its constant.
		 */
		public static final String Error0001 = "00:001";
		public static final String Error0002 = "00:002";
		public static final String Error0003 = "00:003";
		public static final String Error0004 = "00:004";
		public static final String Error0005 = "00:005";
		public static final String Error0006 = "00:006";
		public static final String Error0007 = "00:007";
		public static final String Error0008 = "00:008";
		public static final String Error0009 = "00:009";
		public static final String Error0010 = "00:010";
		
		public static final String Error0011 = "00:011";
		
		public static final String Error0013 = "00:013";
		
	
		public static final String Error0014 = "00:014";
		public static final String Error0015 = "00:015";
		public static final String Error0016 = "00:016";
	
		public static final String Error0018 = "00:018";
		
		public static final String Error0019 = "00:019";
		public static final String Error0020 = "00:020";
		public static final String Error0021 = "00:021";
		public static final String Error0022 = "00:022";
		public static final String Error0023 = "00:023";
		public static final String Error0024 = "00:024";

		/**
		 * ShowMessage reports Error0025 when a toast cannot be shown.
		 */
		public static final String Error0025 = "00:025";
		public static final String Error0026 = "00:026";
		public static final String Error0027 = "00:027";
		public static final String Error0028 = "00:028";
		public static final String Error0029 = "00:029";
		
		public static final String Error0031 = "00:031";
	
		public static final String Error0032 = "00:032";
		public static final String Error0033 = "00:033";
		
		public static final String Error0034 = "00:034";
		public static final String Error0035 = "00:035";
		
		public static final String Error0036 = "00:036";
		public static final String Error0037 = "00:037";
		public static final String Error0038 = "00:038";
		
		public static final String Error0039 = "00:039";
		
		public static final String Error0040 = "00:040";
		public static final String Error0041 = "00:041";
	
		public static final String Error0042 = "00:042";
		public static final String Error0043 = "00:043";
		public static final String Error0044 = "00:044";
		public static final String Error0045 = "00:045";
		public static final String Error0046 = "00:046";
		public static final String Error0047 = "00:047";
		public static final String Error0048 = "00:048";
		public static final String Error0049 = "00:049";
		public static final String Error0050 = "00:050";
		
		public static final String Error0051 = "00:051";
		public static final String Error0052 = "00:052";
		public static final String Error0053 = "00:053";
		
		public static final String Error0054 = "00:054";
		public static final String Error0055 = "00:055";
		public static final String Error0056 = "00:056";
		public static final String Error0057 = "00:057";
		public static final String Error0058 = "00:058";
		public static final String Error0059 = "00:059";
		public static final String Error0060 = "00:060";
		public static final String Error0061 = "00:061";
		public static final String Error0062 = "00:062";
		public static final String Error0063 = "00:063";
		/**
		 * OpenConnection reports Error0064 when opening or preparing the database throws; its
		 * toast then reads "Error: 00:064".
		 */
		public static final String Error0064 = "00:064";
		public static final String Error0065 = "00:065";
		public static final String Error0066 = "00:066";
		public static final String Error0067 = "00:067";
		public static final String Error0068 = "00:068";
		public static final String Error0069 = "00:069";
		public static final String Error0070 = "00:070";
		
		public static final String Error0071 = "00:071";
		public static final String Error0072 = "00:072";
		public static final String Error0073 = "00:073";
		public static final String Error0074 = "00:074";
		public static final String Error0075 = "00:075";
		public static final String Error0076 = "00:076";

		public static final String Error0077 = "00:077";
		public static final String Error0078 = "00:078";
		public static final String Error0079 = "00:079";
		public static final String Error0080 = "00:080";
		public static final String Error0081 = "00:081";
		public static final String Error0082 = "00:082";
		public static final String Error0083 = "00:083";
		
		public static final String Error0085 = "00:085";
		
		public static final String Error0086 = "00:086";
		public static final String Error0087 = "00:087";
		public static final String Error0088 = "00:088";
		public static final String Error0089 = "00:089";
		
		public static final String Error0090 = "00:090";
		public static final String Error0091 = "00:091";
		public static final String Error0092 = "00:092";
		public static final String Error0093 = "00:093";
		
		public static final String Error0094 = "00:094";
		public static final String Error0095 = "00:095";
		public static final String Error0096 = "00:096";
		public static final String Error0097 = "00:097";
		public static final String Error0098 = "00:098";
		public static final String Error0099 = "00:099";
		
		/**
		 * From one hundred on, the number still fills three digits after the fixed "00:" prefix,
		 * so Error0101 is "00:101".
		 */
		public static final String Error0101 = "00:101";
		public static final String Error0102 = "00:102";
		public static final String Error0103 = "00:103";
		public static final String Error0104 = "00:104";
		public static final String Error0105 = "00:105";
		public static final String Error0106 = "00:106";
		

		public static final String Error0108 = "00:108";
		public static final String Error0109 = "00:109";
		public static final String Error0110 = "00:110";
		public static final String Error0111 = "00:111";
		
		public static final String Error0112 = "00:112";
		public static final String Error0113 = "00:113";
		public static final String Error0114 = "00:114";
		public static final String Error0115 = "00:115";
		
		public static final String Error0116 = "00:116";
		public static final String Error0117 = "00:117";
		public static final String Error0118 = "00:118";
		public static final String Error0119 = "00:119";
		
		/**
		 * Codes are plain strings and nothing checks that they differ, so two constants given the
		 * same value could not be told apart in toasts or in the message log.
		 */
		public static final String Error0120 = "00:120";
}
