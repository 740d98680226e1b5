/*
 * Records one chat session's timing, agent, rating and message list, with equality and hashing
 * keyed on the pair sessionKey and chatId.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class ChatTranscript {
    public long chatId;
    public long startedAt;
    public long endedAt;
    public String agentName;
    public String sessionKey;
    public int rating;
    /**
     * Created empty and exposed only as a public field, so callers add messages to this list
     * directly; it plays no part in equality.
     */
    public List<ChatMessage> messages = new ArrayList<ChatMessage>();

    public String getAgentName() {
        return agentName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @Override
    public boolean equals(Object o) {
        // This transcript needs a non-null sessionKey, as it is not checked before use.
        if (!(o instanceof ChatTranscript)) {
            return false;
        }
        ChatTranscript info = (ChatTranscript) o;
        return sessionKey.equals(info.getSessionKey()) && chatId == info.getChatId();
    }

    @Override
    public int hashCode() {
        // Unlike equals, a null sessionKey is tolerated here and hashes as 0; for sessionKey null
        // and chatId 7 the result is 0 * 31 + 7 = 7.
        int result = sessionKey != null ? sessionKey.hashCode() : 0;
        result = 31 * result + (int) (chatId ^ (chatId >>> 32));
        return result;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public long getChatId() {
        return chatId;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setStartedAt(long startAt) {
        this.startedAt = startAt;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }
}
