/*
 * Builds the two letter grids for a puzzle solution. calculateAnswer appends two centred 12-cell
 * rows of answer slots and returns how many slots the player must fill. calculateQuestion appends
 * the solution's letters mixed with random filler letters, ordered by slot location. Both only
 * append to the adapters, so callers should pass empty adapters.
 */
package com.ixdetix.hollywoodemojis.app.fragments.helpers;

import android.widget.ArrayAdapter;

import com.ixdetix.hollywoodemojis.HEConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuestionSolutionHelper {

    /**
     * Splits on single spaces and places only the first two words. The count loop covers every
     * item in the adapter, so items already present are counted too.
     */
    public static int calculateAnswer(ArrayAdapter<GameLetter> answerLetters, String solution) {
        int totalLetters = 0;
        String[] row = solution.split(" ");
        // The row is centred with the extra padding on the right. For example, "TITANIC" (7
        // letters) gives 12 - 7 = 5 and a start of 5 / 2 = 2, so 2 leading dots, 7 blanks and 3
        // trailing dots.
        int whiteSpaces = 12 - row[0].length();
        int startingWS = whiteSpaces / 2;
        calculateRow(answerLetters, row[0], startingWS);
        if (row.length > 1) {
            startingWS = (12 - row[1].length()) / 2;
            calculateRow(answerLetters, row[1], startingWS);
        } else {
            // For a one-word solution the second row is 12 "." cells, so the adapter always
            // receives 24 items.
            startingWS = 12;
            calculateRow(answerLetters, "", startingWS);
        }

        // Only "" cells are counted; padding "." and "^" separators shown as ":" are excluded.
        for (int i = 0; i < answerLetters.getCount(); i++) {
            if (answerLetters.getItem(i).getLetter().equals("")) {
                totalLetters++;
            }
        }

        return totalLetters;
    }

    /**
     * Appends exactly 12 cells with locations 0–11, the same locations for both rows.
     */
    private static void calculateRow(ArrayAdapter<GameLetter> answerLetters, String part,
            int startingWS) {
        int localStartingWS = startingWS;
        for (int i = 0; i < 12; i++) {
            if (localStartingWS > 0) {
                answerLetters.add(new GameLetter(i, ".", true));
                localStartingWS--;
            } else if (i - (startingWS) < part.length() && part.charAt(i - (startingWS)) == '^') {
                answerLetters.add(new GameLetter(i, ":", true));
            } else if (i >= part.length() + startingWS) {
                answerLetters.add(new GameLetter(i, ".", true));
            } else {
                answerLetters.add(new GameLetter(i, "", true));
            }
        }
    }

    public static void calculateQuestion(ArrayAdapter<GameLetter> questionAdapter, String solution) {

        List<GameLetter> questionLetters = new ArrayList<>();
        // Lowercasing these seven letters makes them sort after every uppercase character, because
        // lowercase codes are higher. For example, "TITANIC" becomes "titaNiC", which sorts to
        // "CNaiitt".
        solution = solution.replace("A", "a").replace("E", "e").replace("I", "i")
                .replace("O", "o").replace("U", "u").replace("P", "p").replace("T", "t");

        char[] solutionArray = solution.toCharArray();
        Arrays.sort(solutionArray);
        solution = new String(solutionArray);
        // Moves the upper half in front. With 7 characters, substring(3) + substring(0, 3) turns
        // "CNaiitt" into "iittCNa".
        solution = solution.substring(solution.length() / 2, solution.length()) + solution
                .substring(0, solution.length() / 2);
        solutionArray = solution.toCharArray();
        int solutionSize = solutionArray.length;

        // Build Question
        try {
            // The question grid aims for 24 tiles in total; if the solution is longer than 24, no
            // filler is added and more than 24 tiles result.
            int leftElements = 24 - solutionSize;

            List<Integer> usedLocations = new ArrayList<>();
            while (leftElements > 0) {
                // Filler takes random locations from 1 to 24, so location 0 always goes to the
                // first solution character. Repeated draws are rejected, and the loop ends because
                // at most 24 distinct values are needed.
                int loc = (int) ((Math.random() * 24)) + 1;
                if (!usedLocations.contains(loc)) {
                    usedLocations.add(loc);
                    questionLetters
                            .add(new GameLetter(loc, HEConstants.letters.get((int) ((Math.random() * 25)) + 1)));
                    leftElements--;
                }
            }

            int charPos = 0, locPos = 0;

            // Places the rotated characters in order into the lowest free locations among 0 and
            // up. With 7 characters and 17 fillers in 1–24, one of the 25 slots from 0 to 24 stays
            // empty.
            while (charPos < solutionArray.length) {

                if (usedLocations.contains(locPos)) {
                    locPos++;
                } else {
                    usedLocations.add(locPos);
                    // Uppercases each tile, undoing the earlier lowercasing, so "iittCNa" is shown
                    // as I, I, T, T, C, N, A.
                    questionLetters.add(new GameLetter(locPos, ("" + solutionArray[charPos]).toUpperCase()));
                    charPos++;
                }

            }
        } catch (Exception e) {
            // Any exception is only printed, and the letters built so far are still sorted and
            // added.
            e.printStackTrace();
        }

        Collections.sort(questionLetters, new Comparator<GameLetter>() {

            @Override public int compare(GameLetter lhs, GameLetter rhs) {
                // Subtraction cannot overflow here because locations are small non-negative slot
                // numbers.
                return lhs.getLocation() - rhs.getLocation();
            }
        });

        questionAdapter.addAll(questionLetters);
    }

}
