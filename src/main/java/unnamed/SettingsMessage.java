/*
 * Keeps one shared default instance, created and registered with BaseMessage when the class loads.
 * dispatch answers a request by the ordinal of op. Ordinal 0 gives byte 1, 2 gives the message
 * info, 3 a new instance, 4 a wrapper over the default, 5 the default itself and 6 a parser
 * created once and then reused. Any other ordinal, including 1, reaches throw null and raises a
 * NullPointerException.
 */
package unnamed;

public final class SettingsMessage extends BaseMessage {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private long endTime_;
    private long startTime_;
    private EmptyVector value_;
    private EmptyVector timestampValue_;
    private EmptyVector floatValue_;

    @Override
    public final Object dispatch(int op, BaseMessage messageLite) {
        switch (MessageTypes.ordinal(op)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Checking again inside the lock, with PARSER marked volatile, means only one
                // parser is created and every thread sees it fully built.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SettingsMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        BaseMessage.registerDefault(SettingsMessage.class, settingsMessage);
    }

    /**
     * All three vectors start as the same shared empty value.
     */
    public SettingsMessage() {
        EmptyVector emptyVector = DefaultValues.EMPTY;
        this.value_ = emptyVector;
        this.timestampValue_ = emptyVector;
        this.floatValue_ = emptyVector;
    }

}
