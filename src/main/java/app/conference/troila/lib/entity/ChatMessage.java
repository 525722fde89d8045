package app.conference.troila.lib.entity;

/**
 * One chat line. type 0 is sent by this client, type 1 received with its "chat:" prefix.
 */
public class ChatMessage {
    private String name;
    private String uuid;
    private String content;
    private int type;

    /**
     * content is not checked here. ChatListAdapter calls startsWith on it for type 1, so it must
     * be non-null there.
     */
    public ChatMessage(String name, String uuid, String content, int type) {
        this.name = name;
        this.uuid = uuid;
        this.content = content;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
