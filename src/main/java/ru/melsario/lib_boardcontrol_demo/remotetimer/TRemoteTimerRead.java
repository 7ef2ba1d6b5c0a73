/*
 * Parses the byte stream from the referee's remote timer board into the values of a
 * TRemoteTimerGame. process reads each incoming chunk one byte at a time and keeps two buffers
 * filling across calls. The first is a 10-byte packet in buf, opened by marker 1, 2 or 3. The
 * second is a team-name string in bufStr, opened by 4 or 5 and closed by 10 or 11. A finished
 * packet is decoded by its marker and its key byte buf[1] into timer, period, flag, player, Udal,
 * timeout or platform-score values, and a closed string becomes a team name; since all progress
 * lives in the fields, a chunk may end in the middle of a packet.
 */
package ru.melsario.lib_boardcontrol_demo.remotetimer;

import java.io.UnsupportedEncodingException;

import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TRead;

/**
 * Чтение с платы пульт судьи
 */

public class TRemoteTimerRead extends TRead {
    private TRemoteTimerGame remoteTimerGame = null;            // игра
    private byte[] bufStr = null;                               // буфер для хранения, если прочитана строка (например, принят пакет с названием команды)
    /**
     * Also the packet state: 0 before any marker, 1..9 while filling, and 10 once a packet has
     * been decoded, after which data bytes are dropped until the next 1, 2 or 3.
     */
    private int int_CurSize;                                    // размер принятых данных (число байт) в пакете
    private int int_BufStrSize;                                 // максимальный размер хранящихся в bufStr данных
    /**
     * Non-zero means a name string is being received; the end marker sets it back to 0.
     */
    private int int_StrCurSize;                                 // размер принятых данных (число байт) в bufStr
    /**
     * Flipped by each control byte met inside a string; while true, incoming bytes are kept out of
     * bufStr.
     */
    private boolean bool_IsAnotherPacket;                       // признак приёма другой посылки внутри строки

    /**
     * Sizes buf to 11 although only indices 0..9 are ever filled, and bufStr to 50; int_BufSize
     * and buf are fields of TRead.
     */
    public TRemoteTimerRead(TRemoteTimerGame _remoteTimerGame) {
        remoteTimerGame = _remoteTimerGame;
        int_BufSize = 11;                                       // размер посылки (как ожидается) 11
        buf = new byte[int_BufSize];                            // буфер принятой посылки, первый байт - признак
        int_CurSize = 0;                                        // текущее число байт
        int_BufStrSize = 50;
        bufStr = new byte[int_BufStrSize];                      // буфер принятой посылки2, первый байт - признак
        int_StrCurSize = 0;                                     // текущее число байт
    }

    /**
     * Drops the buffers and the game reference; process indexes buf and bufStr and writes to the
     * game, so it must not be called after this.
     */
    public void stopAndClear() {
        bufStr = null;
        buf = null;
        remoteTimerGame = null;
    }

    @Override
    public void process(byte[] _buf, int _int_BufSize) {
        String stringValue;
        byte[] bufStr_Tmp;
        // The string check runs first, and then the same byte goes through the marker and data
        // chain, so a control byte inside a name both toggles the flag and opens or closes its own
        // buffer.
        for (int i = 0; i < _int_BufSize; i++) {
            if (int_StrCurSize > 0) {                           // если идёт приём строки (например, названия команды)
                // Negative bytes (the upper half of cp1251, such as Cyrillic letters) and 0 are
                // not control bytes here and are stored as text.
                if (_buf[i] > 0 && _buf[i] < 32) {              // если пришёл управляющий байт
                    // Every control byte except 0x0E flips the flag, so text between one such byte
                    // and the next is left out of the name; markers 4, 5, 10 and 11 flip it too,
                    // but their own branches below reset the string state.
                    if (_buf[i] != 0 && _buf[i] != 14) {        // начало или конец другой посылки внутри строки
                        bool_IsAnotherPacket = !bool_IsAnotherPacket;
                    }
                } else if (bool_IsAnotherPacket == false && int_StrCurSize < int_BufStrSize) {  // байт строки, если размер bufStr не превышается
                    bufStr[int_StrCurSize] = _buf[i];           // копирую текущий байт
                    int_StrCurSize++;
                }
            }
            // A start marker restarts the packet even when one is half filled, so payload bytes
            // can never be 1..5, 10 or 11, because those values are taken by the branches here.
            if (_buf[i] == 1 || _buf[i] == 2 || _buf[i] == 3) { // если это признак начала посылки
                int_CurSize = 0;                                // начало буфера
                buf[int_CurSize] = _buf[i];                     // копирую текущий байт
                int_CurSize++;
            } else if (_buf[i] == 4 || _buf[i] == 5) {          // если это признак имени команды (1, 2)
                // The marker 4 or 5 stays in bufStr[0] and later picks the team the name belongs
                // to.
                int_StrCurSize = 0;                             // начало буфера
                bufStr[int_StrCurSize] = _buf[i];               // копирую текущий байт
                int_StrCurSize++;
                bool_IsAnotherPacket = false;
            } else if (_buf[i] == 10 || _buf[i] == 11) {        // конец строки (0x0a - 10, 0x0b - 11)
                stringValue = "";
                // The text runs from bufStr[3] to the byte before the last stored one: the marker
                // and the two bytes after it are skipped and the final byte is dropped. Example:
                // 10 stored bytes give indices 3..8, six characters. Four or fewer stored bytes
                // give an empty name.
                if (int_StrCurSize > 4) {
                    bufStr_Tmp = new byte[int_StrCurSize - 4];
                    System.arraycopy(bufStr, 3, bufStr_Tmp, 0, int_StrCurSize - 4);
                    try {
                        stringValue = new String(bufStr_Tmp, "cp1251");
                    } catch (UnsupportedEncodingException e) {       // не обрабатываю
                        e.printStackTrace();
                    }
                }
                // bufStr[0] still holds the last string marker, so the name goes to team 0 for 4
                // and to team 1 for 5.
                if (bufStr[0] == 4) {
                    remoteTimerGame.gameString_Team0_Name.setValue(stringValue);
                } else if (bufStr[0] == 5) {
                    remoteTimerGame.gameString_Team1_Name.setValue(stringValue);
                }
                int_StrCurSize = 0;
            } else {
                // Data bytes are added only after a start marker; while int_CurSize is 0 or 10
                // they are ignored.
                if ((int_CurSize >= 1) && (int_CurSize <= 8)) { // иначе, если позиция внутри посылки
                    buf[int_CurSize] = _buf[i];                 // копирую текущий байт
                    int_CurSize++;
                } else if (int_CurSize == 9) {                  // в противном случае (если это последний байт посылки)
                    buf[int_CurSize] = _buf[i];                                                             // копирую текущий байт
                    int_CurSize++;
                    // в buf должна оказаться посылка длиной 10 символов
                    int int_Byte1 = buf[1] & 0xff;
                    // Timer packet: each field is an ASCII digit minus '0'. In buf[2] and buf[4],
                    // bit 0x10 above the digit marks the colon or dot and is stored unshifted as 0
                    // or 16; for example buf[2]=0x45 gives 0x15, so MinL is 5 and MinColon is 16.
                    // buf[8] holds the main siren in bit 0 and the shot siren in bit 0x10, stored
                    // as 16.
                    if (buf[0] == 1 /*0x01*/) {                                                // биты
                        remoteTimerGame.gameInt_SirenMain.setValue((buf[8] - 48) & 0x01);
                        remoteTimerGame.gameInt_MinH.setValue(buf[1] - 48);
                        remoteTimerGame.gameInt_MinL.setValue((buf[2] - 48) & 0x0f);
                        remoteTimerGame.gameInt_MinColon.setValue((buf[2] - 48) & 0x10);
                        remoteTimerGame.gameInt_SecH.setValue(buf[3] - 48);
                        remoteTimerGame.gameInt_SecL.setValue((buf[4] - 48) & 0x0f);
                        remoteTimerGame.gameInt_SecDot.setValue((buf[4] - 48) & 0x10);
                        remoteTimerGame.gameInt_DSec.setValue(buf[5] - 48);
                        remoteTimerGame.gameInt_Shot_SecH.setValue(buf[6] - 48);
                        remoteTimerGame.gameInt_Shot_SecL.setValue(buf[7] - 48);
                        remoteTimerGame.gameInt_SirenShot.setValue((buf[8] - 48) & 0x10);
                    } else if (buf[0] == 2 /*0x02*/) {                                         // 0x02, период
                        // The period is the raw byte value, with no '0' subtracted.
                        remoteTimerGame.gameInt_Period.setValue((int)buf[4]);
                    } else if (buf[1] == -2) {                                                 // галочки, 0xfe
                        remoteTimerGame.gameInt_State.setValue((buf[4] - 48) & 0x01);
                        remoteTimerGame.gameInt_Shot_Time1.setValue(buf[5] - 48);
                        remoteTimerGame.gameInt_Shot_Time2.setValue(buf[6] - 48);
                        remoteTimerGame.gameInt_Interval_State.setValue(((buf[4] - 48) & 0x02) >> 1);
                        remoteTimerGame.gameInt_TimeOutTeam1_State.setValue(((buf[4] - 48) & 0x04) >> 2);
                        remoteTimerGame.gameInt_TimeOutTeam0_State.setValue(((buf[4] - 48) & 0x08) >> 3);
                        remoteTimerGame.gameInt_Shot_State.setValue(((buf[4] - 48) & 0x10) >> 4);
                    } else if (buf[1] >= 49 /*1*/ && buf[1] <= 60 /*<*/) {                     // игрок команды 0, левая часть ФИО
                        bufStr_Tmp = new byte[7];                               // левая часть
                        System.arraycopy(buf, 2, bufStr_Tmp, 0, 7);
                        try {
                            stringValue = new String(bufStr_Tmp, "cp1251");
                            stringValue += TCommonLib.stringSubString(remoteTimerGame.gameString_Team0_Players_FIO[(buf[1] - 49)].getValue(), 8, 7);
                            remoteTimerGame.gameString_Team0_Players_FIO[(buf[1] - 49)].setValue(stringValue);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (buf[1] >= 61 /*=*/ && buf[1] <= 72 /*H*/) {                     // игрок команды 0, правая часть ФИО
                        bufStr_Tmp = new byte[7];                               // правая часть
                        System.arraycopy(buf, 2, bufStr_Tmp, 0, 7);
                        try {
                            stringValue = new String(bufStr_Tmp, "cp1251");
                            stringValue = TCommonLib.stringSubString(remoteTimerGame.gameString_Team0_Players_FIO[(buf[1] - 61)].getValue(), 1, 7) + stringValue;
                            remoteTimerGame.gameString_Team0_Players_FIO[(buf[1] - 61)].setValue(stringValue);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (buf[1] >= 73 /*I*/ && buf[1] <= 84 /*T*/) {                     // игрок команды 0: номер, в игре, фолы, очки
                        // The number "00" means 100. Otherwise a non-digit tens byte counts as 0
                        // and a non-digit units byte counts as -1, so ' ','7' gives 7, '1','2'
                        // gives 12, and two spaces give -1.
                        if (buf[2] == 0x30 && buf[3] == 0x30) {                             // если #=00, это 100
                            remoteTimerGame.gameInt_Team0_Players_Num[(buf[1] - 73)].setValue(100);
                        } else {
                            remoteTimerGame.gameInt_Team0_Players_Num[(buf[1] - 73)].setValue(((buf[2] < 0x30 || buf[2] > 0x39) ? 0 : (buf[2] - 48) * 10) + ((buf[3] < 0x30 || buf[3] > 0x39) ? -1 : (buf[3] - 48)));
                        }
                        // A space in buf[4] means off the court and any other byte means in the
                        // game; fouls are one digit or -1, and the score uses the same two-digit
                        // rule on buf[7..8] but without the 100 case.
                        remoteTimerGame.gameInt_Team0_Players_InGame[(buf[1] - 73)].setValue((buf[4] == 0x20) ? 0 : 1);
                        remoteTimerGame.gameInt_Team0_Players_Fols[(buf[1] - 73)].setValue((buf[5] < 0x30 || buf[5] > 0x39) ? -1 : (buf[5] - 48));
                        remoteTimerGame.gameInt_Team0_Players_Score[(buf[1] - 73)].setValue(((buf[7] < 0x30 || buf[7] > 0x39) ? 0 : (buf[7] - 48) * 10) + ((buf[8] < 0x30 || buf[8] > 0x39) ? -1 : (buf[8] - 48)));
                    } else if (buf[1] >= 115 /*s*/ && buf[1] <= 126 /*~*/) {                     // игрок команды 1, левая часть ФИО
                        bufStr_Tmp = new byte[7];                               // левая часть
                        System.arraycopy(buf, 2, bufStr_Tmp, 0, 7);
                        try {
                            stringValue = new String(bufStr_Tmp, "cp1251");
                            stringValue += TCommonLib.stringSubString(remoteTimerGame.gameString_Team1_Players_FIO[(buf[1] - 115)].getValue(), 8, 7);
                            remoteTimerGame.gameString_Team1_Players_FIO[(buf[1] - 115)].setValue(stringValue);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (int_Byte1 >= 127 && int_Byte1 <= 138) {                     // игрок команды 1, правая часть ФИО
                        bufStr_Tmp = new byte[7];                               // правая часть
                        System.arraycopy(buf, 2, bufStr_Tmp, 0, 7);
                        try {
                            stringValue = new String(bufStr_Tmp, "cp1251");
                            stringValue = TCommonLib.stringSubString(remoteTimerGame.gameString_Team1_Players_FIO[(int_Byte1 - 127)].getValue(), 1, 7) + stringValue;
                            remoteTimerGame.gameString_Team1_Players_FIO[(int_Byte1 - 127)].setValue(stringValue);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (buf[1] >= 103 /*g*/ && buf[1] <= 114 /*r*/) {                     // игрок команды 1: номер, в игре, фолы, очки
                        if (buf[2] == 0x30 && buf[3] == 0x30) {                             // если #=00, это 100
                            remoteTimerGame.gameInt_Team1_Players_Num[(buf[1] - 103)].setValue(100);
                        } else {
                            remoteTimerGame.gameInt_Team1_Players_Num[(buf[1] - 103)].setValue(((buf[2] < 0x30 || buf[2] > 0x39) ? 0 : (buf[2] - 48) * 10) + ((buf[3] < 0x30 || buf[3] > 0x39) ? -1 : (buf[3] - 48)));
                        }
                        remoteTimerGame.gameInt_Team1_Players_InGame[(buf[1] - 103)].setValue((buf[4] == 0x20) ? 0 : 1);
                        remoteTimerGame.gameInt_Team1_Players_Fols[(buf[1] - 103)].setValue((buf[5] < 0x30 || buf[5] > 0x39) ? -1 : (buf[5] - 48));
                        remoteTimerGame.gameInt_Team1_Players_Score[(buf[1] - 103)].setValue(((buf[7] < 0x30 || buf[7] > 0x39) ? 0 : (buf[7] - 48) * 10) + ((buf[8] < 0x30 || buf[8] > 0x39) ? -1 : (buf[8] - 48)));
                    } else if (int_Byte1 >= 149 /*•*/ && int_Byte1 <= 151 /*—*/) {                     // Удал 0
                        if (buf[2] == 0x30 && buf[3] == 0x30) {                             // если #=00, это 100
                            remoteTimerGame.gameInt_Team0_Udals_Num[int_Byte1 - 149].setValue(100);
                        } else {
                            remoteTimerGame.gameInt_Team0_Udals_Num[int_Byte1 - 149].setValue(((buf[2] < 0x30 || buf[2] > 0x39) ? 0 : (buf[2] - 48) * 10) + ((buf[3] < 0x30 || buf[3] > 0x39) ? -1 : (buf[3] - 48)));
                        }
                        remoteTimerGame.gameInt_Team0_Udals_Min[int_Byte1 - 149].setValue((buf[5] < 0x30 || buf[5] > 0x39) ? -1 : (buf[5] - 48));
                        remoteTimerGame.gameInt_Team0_Udals_Sec[int_Byte1 - 149].setValue(((buf[7] < 0x30 || buf[7] > 0x39) ? 0 : (buf[7] - 48) * 10) + ((buf[8] < 0x30 || buf[8] > 0x39) ? -1 : (buf[8] - 48)));
                    } else if (int_Byte1 >= 155 && int_Byte1 <= 157) {                     // Удал 1
                        if (buf[2] == 0x30 && buf[3] == 0x30) {                             // если #=00, это 100
                            remoteTimerGame.gameInt_Team1_Udals_Num[int_Byte1 - 155].setValue(100);
                        } else {
                            remoteTimerGame.gameInt_Team1_Udals_Num[int_Byte1 - 155].setValue(((buf[2] < 0x30 || buf[2] > 0x39) ? 0 : (buf[2] - 48) * 10) + ((buf[3] < 0x30 || buf[3] > 0x39) ? -1 : (buf[3] - 48)));
                        }
                        remoteTimerGame.gameInt_Team1_Udals_Min[int_Byte1 - 155].setValue((buf[5] < 0x30 || buf[5] > 0x39) ? -1 : (buf[5] - 48));
                        remoteTimerGame.gameInt_Team1_Udals_Sec[int_Byte1 - 155].setValue(((buf[7] < 0x30 || buf[7] > 0x39) ? 0 : (buf[7] - 48) * 10) + ((buf[8] < 0x30 || buf[8] > 0x39) ? -1 : (buf[8] - 48)));
                    } else if (buf[1] == 0x56 /*V*/) {                       // TimeOut0
                        remoteTimerGame.gameInt_Team0_TimeOuts.setValue((int)buf[5]);
                    } else if (buf[1] == 0x62 /*b*/) {                       // TimeOut1
                        remoteTimerGame.gameInt_Team1_TimeOuts.setValue((int)buf[5]);
                    }
                    // Checked apart from the chain above, for marker 3. Keys 50, 60, ... 160
                    // (j*10+50) select platforms 0..11, so key 70 is platform 2. The score is
                    // three digits in buf[6..8], and each non-digit counts as 0, so '1',' ','5'
                    // gives 105.
                    if (buf[0] == 0x03) {                                                   // 0x03, счёт площадок
                        for (int j = 0; j < 12; j++) {
                            if (int_Byte1 == (j * 10 + 0x32)) {
                                remoteTimerGame.a_gameInt_Platforms_Score[j].setValue(((buf[6] < 0x30 || buf[6] > 0x39) ? 0 : (buf[6] - 48) * 100) + ((buf[7] < 0x30 || buf[7] > 0x39) ? 0 : (buf[7] - 48) * 10) + ((buf[8] < 0x30 || buf[8] > 0x39) ? 0 : (buf[8] - 48)));
                            }
                        }
                    }
                }
            }
        }
    }
}
