// Backend stand-in: a group of endpoints; ApiServer registers every class under stubs.server that implements it.
package stubs.server;

public interface Api {

    /** Registers this group's endpoints, e.g. s.on("/mapi/login", this::login). */
    void routes(ApiServer s);

    interface Endpoint {
        void handle(Call c) throws Exception;
    }
}
