/*
 * Collects the game's EventBus payloads for coins, questions, game start, posting outcomes,
 * analytics labels and achievement display. Most classes wrap a single value that is set in the
 * constructor and only read afterwards. The analytics events share the same shape but stay
 * separate types, so each subscriber picks a category by the type it registers. Some classes carry
 * nothing, and their type alone is the signal.
 */
package com.ixdetix.hollywoodemojis.events;

import android.view.View;

import com.ixdetix.hollywoodemojis.app.db.QuestionData;

public class EmojiPartyEvents {


    private EmojiPartyEvents() {

    }



    public static class CoinsEvent {
        /**
         * The no-argument constructor leaves this at 0, so such an event adds no coins, while new
         * CoinsEvent(50) reports 50.
         */
        private int toAdd = 0;

        public CoinsEvent(){

        }

        public CoinsEvent(int toAdd){
            this.toAdd = toAdd;
        }

        public int getToAdd(){
            return toAdd;
        }
    }

    /**
     * Wraps the QuestionData a subscriber should show or handle for the current game step.
     */
    public static class GameEvent {
        private QuestionData qData;

        public GameEvent(QuestionData qData) {
            this.qData = qData;
        }

        public QuestionData getqData() {
            return qData;
        }
    }

    public static class GameStartEvent{

        public GameStartEvent(){

        }
    }

    /**
     * Reports the outcome of a post attempt; errorMsg gives the failure reason, and when posted is
     * true callers may pass null.
     */
    public static class PostEvents {
        private boolean posted;
        private String errorMsg;


        public PostEvents(boolean posted, String errorMsg) {
            this.posted = posted;
            this.errorMsg = errorMsg;
        }

        public boolean isPosted() {
            return posted;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

    }

    /**
     * Each analytics event carries only a free-form label string, and the class name is what tells
     * the category apart.
     */
    public static class AnalyticsFacebookEvent {
        private String label;

        public AnalyticsFacebookEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    public static class AnalyticsJokerEvent {
        private String label;

        public AnalyticsJokerEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    public static class AnalyticsAnswerEvent {
        private String label;

        public AnalyticsAnswerEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    public static class AnalyticsErrorEvent {
        private String label;

        public AnalyticsErrorEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    public static class AnalyticsAdsEvent{
        private String label;

        public AnalyticsAdsEvent(String label){
            this.label = label;
        }

        public String getLabel(){
            return label;
        }

    }

    /**
     * Empty marker classes: posting an instance signals the action, and it carries no data.
     */
    public static class GameHelpButtonClicked{
    }

    public static class EPActionBar{

    }

    public static class AchivementEvent {

        /**
         * Holds the view to display for an achievement, so subscribers should handle it on the
         * main thread.
         */
        private View view;

        public AchivementEvent(View view) {
            this.view = view;
        }

        public View getView(){
            return view;
        }
    }
}
