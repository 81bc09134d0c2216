/*
 * Holds the category and action strings that TrackerEventController puts on Google Analytics event
 * hits. Each nested holder pairs one category name with the action names sent under it, and none
 * of them can be instantiated.
 */
package com.ixdetix.hollywoodemojis.analytics;

class TrackerCategory {
	private TrackerCategory() {
	}
	public static class Facebook_ {
		public static final String NAME = "Facebook";
		
		public static final String ACTION_SHARE = "share";
		
		private Facebook_() {}
	}
	
	public static class Emoji {
		public static final String NAME = "Emoji";
		
		public static final String ACTION_ANSWER = "answer";
		
		private Emoji() {}
	}
	
	public static class JokerConsumption {
		public static final String NAME = "Jokers";
		public static final String ACTION_CLICK = "click";
	    
		private JokerConsumption() {}
	}
	
	public static class Ads {
		public static final String NAME = "Ads";
		
		public static final String ACTION_CLICK = "click";
		public static final String ACTION_WAITED = "waited";
		
		private Ads() {}
	}
	
	public static class ApplicationError {
		public static final String NAME = "Error";
		
		/**
		 * The error category reports its action as "billing", so every error hit is grouped under
		 * that one action whatever label it carries.
		 */
		public static final String ACTION_ERROR = "billing";
		
		private ApplicationError() {}
	}
}
