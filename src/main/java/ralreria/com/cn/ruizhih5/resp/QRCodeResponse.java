/*
 * Serializable response bean with a numeric code, a message and a nested RoomInfoBean describing
 * one room. Both the outer class and RoomInfoBean implement Serializable, and every field is a
 * String or int, so the whole object graph can go through Java serialization. Values are stored
 * exactly as given; nothing here validates or interprets them.
 */
package ralreria.com.cn.ruizhih5.resp;

import java.io.Serializable;

public class QRCodeResponse implements Serializable{

    /**
     * Primitive int, 0 until setCode runs; this class attaches no meaning to particular values.
     */
    private int code;
    private String message;

    /**
     * Null until setRoomInfo is called; callers must check it before reading any room field.
     */
    private RoomInfoBean roomInfo;

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
    /**
     * Static nested bean with private fields and only getter and setter access; requestSpeak is
     * the sole int and reads 0 by default, while every other field is a String left null until
     * set.
     */
    public static class RoomInfoBean implements Serializable{
        private String conferId;
        private String conferName;
        private String conferStatus;
        private String status;
        private String roomName;
        private String roomId;
        private String termId;
        private int requestSpeak;
        private String speakMessage;
        /**
         * Kept as raw text; no date parsing or format check happens in this class.
         */
        private String startTime;

        public int getRequestSpeak() {
            return requestSpeak;
        }

        public void setRequestSpeak(int requestSpeak) {
            this.requestSpeak = requestSpeak;
        }

        public String getSpeakMessage() {
            return speakMessage;
        }

        public void setSpeakMessage(String speakMessage) {
            this.speakMessage = speakMessage;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Does nothing beyond what the implicit default constructor would; declaring it keeps a
         * public no-arg form in place even if other constructors are added.
         */
        public RoomInfoBean() {
            super();
        }

        public String getConferId() {
            return conferId;
        }

        public void setConferId(String conferId) {
            this.conferId = conferId;
        }

        public String getConferStatus() {
            return conferStatus;
        }

        public void setConferStatus(String conferStatus) {
            this.conferStatus = conferStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getConferName() {
            return conferName;
        }

        public void setConferName(String conferName) {
            this.conferName = conferName;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }
    }
}
