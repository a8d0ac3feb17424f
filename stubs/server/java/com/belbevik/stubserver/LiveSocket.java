// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

/**
 * The live room's WebSocket (core/ws/WSViewModel), on ws://127.0.0.1:&lt;HTTP port + 1&gt;/ws.
 * <p>
 * The app derives ws://&lt;API_CORE host&gt;/ws, i.e. the HTTP port, unless its config has
 * "API_WS"; com.sun's HttpServer cannot hand a connection over to a WebSocket, so the socket has
 * its own port and the config needs {"API_WS": "ws://127.0.0.1:18081/ws"}. Any path is accepted.
 * <ul>
 * <li>client → {"action":"subs"|"unsubs","channel","symbol"}: joins/leaves the room
 * channel|symbol; the room then hears {"channel","symbol","data":{"type":"count","data":n}}.</li>
 * <li>client → {"action":"send","channel","symbol","data":{"type","data"}}: the room (sender
 * included) hears {"channel","symbol","data":{"type","data"}} ("barrage", "car" ...).</li>
 * <li>HTTP handlers announce likes and gifts with {@link #broadcast} ("likeCount", "gift").</li>
 * </ul>
 * The server is JVM-wide like the HTTP port: copies of this class in Robolectric sandboxes reach
 * it through JDK function types kept in the system properties.
 */
final class LiveSocket {

    private static final String REGISTRY_KEY = "com.belbevik.stubserver.ws";

    /** Port of the socket started by this copy of the class (0 = none). */
    private static volatile int currentPort;

    private LiveSocket() {
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Object[]> registry() {
        Map<Object, Object> props = System.getProperties();
        Object r = props.get(REGISTRY_KEY);
        if (r == null) {
            r = new ConcurrentHashMap<Integer, Object[]>();
            props.put(REGISTRY_KEY, r);
        }
        return (Map<Integer, Object[]>) r;
    }

    /** Starts the socket on 127.0.0.1:port unless one runs there already; a busy port is only logged. */
    static void start(int port) {
        synchronized (System.getProperties()) {
            currentPort = port;
            if (registry().containsKey(port)) {
                return;
            }
            CountDownLatch started = new CountDownLatch(1);
            java.util.concurrent.atomic.AtomicReference<Rooms> holder = new java.util.concurrent.atomic.AtomicReference<>();
            // run on a daemon thread (WebSocketServer.start() would make a non-daemon one); the
            // worker threads are created in the constructor and inherit the daemon flag, so the
            // server is built on that thread too
            Thread t = new Thread(() -> {
                Rooms s = new Rooms(port);
                s.onStarted = started::countDown;
                holder.set(s);
                s.run();
            }, "stub-server-ws");
            t.setDaemon(true);
            t.start();
            try {
                started.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Rooms server = holder.get();
            if (server == null) {
                return;
            }
            if (server.failed) {
                return;
            }
            Consumer<String> broadcaster = server::broadcastRaw;
            ToIntFunction<String> counter = server::count;
            Runnable stopper = () -> {
                try {
                    server.stop(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            };
            registry().put(port, new Object[]{broadcaster, counter, stopper});
            System.out.println("[stub-server] live socket on ws://127.0.0.1:" + port + "/ws");
        }
    }

    static void stop(int port) {
        synchronized (System.getProperties()) {
            Object[] entry = registry().remove(port);
            if (entry != null) {
                ((Runnable) entry[2]).run();
            }
            if (currentPort == port) {
                currentPort = 0;
            }
        }
    }

    /** Sends {"channel","symbol","data":{"type","data"}} to everyone in the room channel|symbol. */
    @SuppressWarnings("unchecked")
    static void broadcast(String channel, String symbol, String type, Object data) {
        Object[] entry = registry().get(currentPort);
        if (entry == null) {
            return;
        }
        JsonObject msg = StubServer.obj("channel", channel, "symbol", symbol,
                "data", StubServer.obj("type", type, "data", data));
        ((Consumer<String>) entry[0]).accept(msg.toString());
    }

    /** How many sockets are in the room channel|symbol (0 without a socket server). */
    @SuppressWarnings("unchecked")
    static int count(String channel, String symbol) {
        Object[] entry = registry().get(currentPort);
        return entry == null ? 0 : ((ToIntFunction<String>) entry[1]).applyAsInt(channel + "|" + symbol);
    }

    /** The socket server: rooms keyed "channel|symbol". */
    private static final class Rooms extends WebSocketServer {
        private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
        private final int port;
        Runnable onStarted;
        volatile boolean failed;

        Rooms(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            this.port = port;
            setReuseAddr(true);
            // no lost-connection timer thread: closed sockets leave their rooms in onClose
            setConnectionLostTimeout(0);
        }

        @Override
        public void onStart() {
            onStarted.run();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // every path is the same socket
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            for (Map.Entry<String, Set<WebSocket>> e : rooms.entrySet()) {
                if (e.getValue().remove(conn)) {
                    sendCount(e.getKey());
                }
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject msg;
            try {
                JsonElement el = JsonParser.parseString(message);
                if (!el.isJsonObject()) {
                    return;
                }
                msg = el.getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String action = StubServer.str(msg, "action");
            String channel = StubServer.str(msg, "channel");
            String symbol = StubServer.str(msg, "symbol");
            if (symbol.isEmpty()) {
                return;
            }
            String room = channel + "|" + symbol;
            switch (action) {
                case "subs":
                    rooms.computeIfAbsent(room, k -> ConcurrentHashMap.newKeySet()).add(conn);
                    sendCount(room);
                    break;
                case "unsubs": {
                    Set<WebSocket> set = rooms.get(room);
                    if (set != null && set.remove(conn)) {
                        sendCount(room);
                    }
                    break;
                }
                case "send": {
                    JsonElement data = msg.get("data");
                    if (data == null || !data.isJsonObject()) {
                        return;
                    }
                    JsonObject out = StubServer.obj("channel", channel, "symbol", symbol, "data", data);
                    sendToRoom(room, out.toString());
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                // the server itself failed, e.g. the port is taken
                failed = true;
                System.out.println("[stub-server] live socket on port " + port + " failed: " + ex);
                onStarted.run();
            }
        }

        private void sendCount(String room) {
            int sp = room.indexOf('|');
            JsonObject out = StubServer.obj("channel", room.substring(0, sp), "symbol", room.substring(sp + 1),
                    "data", StubServer.obj("type", "count", "data", count(room)));
            sendToRoom(room, out.toString());
        }

        private void sendToRoom(String room, String text) {
            Set<WebSocket> set = rooms.get(room);
            if (set == null) {
                return;
            }
            for (WebSocket ws : set) {
                if (ws.isOpen()) {
                    ws.send(text);
                }
            }
        }

        int count(String room) {
            Set<WebSocket> set = rooms.get(room);
            return set == null ? 0 : set.size();
        }

        /** A message built by {@link #broadcast}: sent to the room its channel and symbol name. */
        void broadcastRaw(String text) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            sendToRoom(StubServer.str(o, "channel") + "|" + StubServer.str(o, "symbol"), text);
        }
    }
}
