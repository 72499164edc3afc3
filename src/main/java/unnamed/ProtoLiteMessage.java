/*
 * A message type whose dynamicMethod answers requests by kind. It describes its schema, creates
 * new instances and wrappers, and hands out one shared default instance and a lazily built parser.
 * The static block creates the default instance and registers it with BaseMessage when the class
 * initializes, before any request can ask for it.
 */
package unnamed;

public final class ProtoLiteMessage extends BaseMessage {
    private static final ProtoLiteMessage defaultInstance;
    /**
     * Declared volatile so that the double-checked creation below publishes a fully built parser
     * to other threads.
     */
    private static volatile MessageParser parser;
    private FieldInfo fields = DefaultValues.EMPTY;

    public ProtoLiteMessage() {}

    static {
        ProtoLiteMessage protoLiteMessage = new ProtoLiteMessage();
        defaultInstance = protoLiteMessage;
        BaseMessage.registerDefault(ProtoLiteMessage.class, protoLiteMessage);
    }

    @Override // unnamed.BaseMessage
    public final Object dynamicMethod(int kind, BaseMessage message) {
        // The raw argument is first mapped through MessageTypes.kindOf, so the cases below are
        // mapped values.
        switch (MessageTypes.kindOf(kind)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // throw null raises a NullPointerException for case 1 and for any unmapped kind.
                throw null;
            case 2:
                Object[] objectInfo = {"", ProtoType.class};
                return new RawMessageInfo(defaultInstance, "", objectInfo);
            case 3:
                return new ProtoLiteMessage();
            case 4:
                return new MessageWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (ProtoLiteMessage.class) {
                        // Re-read under the class lock so that two threads racing past the first
                        // check create only one parser.
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LazyParser(defaultInstance);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }
}
