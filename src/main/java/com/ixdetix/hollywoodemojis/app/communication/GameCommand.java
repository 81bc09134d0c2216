package com.ixdetix.hollywoodemojis.app.communication;

/**
 * Enum containing commands available in game mode.
 */
public enum GameCommand {
    /**
     * Declaration order sets ordinal(), so reordering changes the ordinal of every later command.
     */
    GETQUESTION,    //- Device requests question
    QUESTION,       //- Server sends question
    STARTJOKER,     //- Send joker to other groub if 2 by 2 match
    ANSWERSTATUS,   //- Status of other player being correct, wrong, fastest or time status
    JOIN,           //- Sending data to server in game
    REFRESHID,      //- Refreshing the devices IDas well as the Chromecast IP
    REFRESHUSERDATA,//- Refresing the user data
    REFRESHGAMEDATA,//- Refreshing game data
    PAUSE,          //- Pause game command
    STOP,           //- Stop game command
    ANSWER,         //- Answer from other player
    BROADCASTMESSAGE
}
