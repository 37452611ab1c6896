-- Stand-in for WeChat's EnMicroMsg.db (its own is encrypted; here a plain SQLite file):
-- the tables and columns this app reads and writes, under WeChat's own names.
CREATE TABLE message (msgId INTEGER PRIMARY KEY, type INT, status INT, isSend INT, createTime INTEGER, talker TEXT, content TEXT, imgPath TEXT);
CREATE TABLE rcontact (username TEXT PRIMARY KEY, nickname TEXT);
CREATE TABLE voiceinfo (FileName TEXT PRIMARY KEY, User TEXT, MsgLocalId INTEGER, TotalLen INTEGER, Status INT, CreateTime INTEGER, VoiceLength INTEGER);
