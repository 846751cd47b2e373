/*
 * Central catalogue of constants shared across the client: REST paths under Api, mode names under
 * Mode, navigation route names under Route, and socket event names under Socket, each sorted into
 * nested holder classes. Every holder has a private constructor and a single INSTANCE, and every
 * string and number is a static final literal. Because these are compile-time constants, Java
 * copies their values into the code that reads them. A changed value therefore reaches other
 * classes only once those classes are recompiled too.
 */
package de.quaririx.app.data.contract;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class QuariRixClientContract {
    public static final int $stable = 0;
    /**
     * Contract version number, fixed at 1; nothing in this class reads it.
     */
    public static final int Version = 1;
    /**
     * Singleton instance; none of the constants need it, since all of them are static.
     */
    public static final QuariRixClientContract INSTANCE = new QuariRixClientContract();

    @StabilityInferred(parameters = 1)
    public static final class Api {
        public static final int $stable = 0;
        public static final Api INSTANCE = new Api();

        @StabilityInferred(parameters = 1)
        public static final class Auth {
            public static final int $stable = 0;
            public static final Auth INSTANCE = new Auth();
            public static final String Login = "api/auth/login";
            public static final String Register = "api/auth/register";
            public static final String Guest = "api/auth/guest";
            public static final String Logout = "api/auth/logout";
            public static final String Me = "api/auth/me";
            /**
             * A second profile path beside Me: api/me without the auth segment, so the two are not
             * interchangeable.
             */
            public static final String LegacyMe = "api/me";

            private Auth() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class Community {
            public static final int $stable = 0;
            public static final Community INSTANCE = new Community();
            /**
             * Bootstrap sits under api/app rather than api/communities, unlike the rest of this
             * group.
             */
            public static final String Bootstrap = "api/app/bootstrap";
            public static final String List = "api/communities";
            public static final String Discover = "api/communities/discover";
            /**
             * Braced segments such as {id}, {channelId} and {eventId} are placeholders that must
             * be replaced with a real value before the path is requested; if the path is sent as
             * is, the braces become part of it.
             */
            public static final String Channels = "api/communities/{id}/channels";
            public static final String Activity = "api/communities/{id}/activity";
            public static final String ChannelMessages = "api/channels/{channelId}/messages";
            public static final String Members = "api/communities/{id}/members";
            public static final String JoinRequests = "api/communities/{id}/join-requests";
            public static final String BanMember = "api/communities/{id}/bans";
            public static final String Events = "api/communities/{id}/events";
            /**
             * Event actions are keyed by {eventId} under api/community-events, not by the
             * community {id}.
             */
            public static final String EventRsvp = "api/community-events/{eventId}/rsvp";
            public static final String EventStart = "api/community-events/{eventId}/start";
            public static final String EventComplete = "api/community-events/{eventId}/complete";
            public static final String WeeklyCivRanking = "api/civilizations/weekly-ranking";

            private Community() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class DirectMessages {
            public static final int $stable = 0;
            public static final DirectMessages INSTANCE = new DirectMessages();
            public static final String Conversations = "api/dm/conversations";
            public static final String Start = "api/dm/start";
            /**
             * Thread and Send are the same string, api/dm/{userId}, so anything that tells them
             * apart must use something other than the path.
             */
            public static final String Thread = "api/dm/{userId}";
            public static final String Send = "api/dm/{userId}";
            /**
             * Upload has no placeholder, so the path does not tie it to one conversation.
             */
            public static final String Upload = "api/dm/upload";

            private DirectMessages() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class Live {
            public static final int $stable = 0;
            public static final Live INSTANCE = new Live();
            public static final String LiveStreams = "api/streams/live";
            public static final String Rooms = "api/rooms";
            public static final String SocialRooms = "api/rooms/social";
            public static final String HostToken = "api/livekit/host-token";
            public static final String TurnCredentials = "api/turn/credentials";
            /**
             * StartWithRating, End and Heartbeat use the singular api/stream prefix, while
             * LiveStreams uses api/streams; mixing them up yields a different path.
             */
            public static final String StartWithRating = "api/stream/start-with-rating";
            public static final String End = "api/stream/end";
            public static final String Heartbeat = "api/stream/heartbeat";
            /**
             * The only path in this group with a placeholder, {room}.
             */
            public static final String Wellen = "api/stream/{room}/wellen";
            public static final String Advent = "api/advent";

            private Live() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class Studio {
            public static final int $stable = 0;
            public static final Studio INSTANCE = new Studio();
            public static final String RestreamTargets = "api/restream-targets";
            /**
             * The Studio table paths take {communityId} in place of the generic {id} used by
             * Api.Community.
             */
            public static final String TableRestreamStart = "api/community/table-restream-start/{communityId}";
            public static final String TableRestreamStop = "api/community/table-restream-stop/{communityId}";
            public static final String TableRestreamStatus = "api/community/table-restream-status/{communityId}";
            public static final String CommunityTableToken = "api/community/table-token/{communityId}";
            /**
             * CommunityVoiceToken is the exception here, keyed by {channelId} rather than
             * {communityId}.
             */
            public static final String CommunityVoiceToken = "api/community/voice-token/{channelId}";

            private Studio() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class WalletGiftShop {
            public static final int $stable = 0;
            public static final WalletGiftShop INSTANCE = new WalletGiftShop();
            /**
             * Wallet and WalletTransactions sit under api/me and take no id in the path, unlike
             * the Community paths.
             */
            public static final String Wallet = "api/me/wallet";
            public static final String ShopCatalog = "api/shop/catalog";
            public static final String ShopBuy = "api/shop/buy";
            /**
             * The only versioned path here: the gift catalog sits under api/gifts/v2, while
             * SendGift uses the singular api/gift.
             */
            public static final String GiftCatalog = "api/gifts/v2/catalog";
            public static final String WalletTransactions = "api/me/wallet/transactions";
            public static final String SendGift = "api/gift/send";

            private WalletGiftShop() {
            }
        }

        private Api() {
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Mode {
        public static final int $stable = 0;
        public static final String Lite = "lite";
        public static final Mode INSTANCE = new Mode();
        public static final String Studio = "studio";

        private Mode() {
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Route {
        public static final int $stable = 0;
        public static final Route INSTANCE = new Route();
        /**
         * LiteStart and Watch both equal feed, so code comparing a route against either one
         * matches the same destination.
         */
        public static final String LiteStart = "feed";
        public static final String Watch = "feed";
        /**
         * Route strings are bare names with no slash or placeholder.
         */
        public static final String StudioWaveLab = "wavelab";
        public static final String StudioWaveStream = "wavestream";
        public static final String Profile = "profile";
        public static final String DirectMessages = "chats";
        public static final String LiveSetup = "stream-setup";
        public static final String Community = "community";
        public static final String CommunityStudio = "community-studio";

        private Route() {
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Socket {
        public static final int $stable = 0;
        public static final Socket INSTANCE = new Socket();

        @StabilityInferred(parameters = 1)
        public static final class Advent {
            public static final int $stable = 0;
            public static final Advent INSTANCE = new Advent();
            /**
             * Advent event names are plain hyphenated strings starting with advent-.
             */
            public static final String Zaehler = "advent-zaehler";
            public static final String Tuer = "advent-tuer";
            public static final String Oeffnen = "advent-oeffnen";

            private Advent() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class Battle {
            public static final int $stable = 0;
            public static final Battle INSTANCE = new Battle();
            public static final String Started = "battle-started";
            public static final String ScoreUpdate = "battle-score-update";
            public static final String Ended = "battle-ended";
            public static final String ChestAwarded = "battle-chest-awarded";
            /**
             * End and Ended differ by two letters; listening on one never receives events named by
             * the other.
             */
            public static final String End = "battle-end";
            public static final String UseRune = "battle-use-rune";
            public static final String CreditsEarned = "battle-credits-earned";

            private Battle() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class CommunityTable {
            public static final int $stable = 0;
            public static final CommunityTable INSTANCE = new CommunityTable();
            /**
             * Each name here begins with community-table:, which keeps it distinct from the
             * unprefixed Room and GuestControl events.
             */
            public static final String State = "community-table:state";
            public static final String Peers = "community-table:peers";
            public static final String Join = "community-table:join";
            public static final String Watch = "community-table:watch";
            public static final String Leave = "community-table:leave";
            public static final String JoinHost = "community-table:join-host";
            public static final String RequestHost = "community-table:request-host";
            public static final String RaiseHand = "community-table:raise-hand";
            public static final String LowerHand = "community-table:lower-hand";
            public static final String SeatApprove = "community-table:seat-approve";
            public static final String SeatDeny = "community-table:seat-deny";
            public static final String KickUser = "community-table:kick-user";
            /**
             * GuestCamStarted and GuestCamEnded differ from GuestControl's guest-cam-started and
             * guest-cam-ended only by the community-table: prefix, so they are separate event
             * names.
             */
            public static final String GuestCamStarted = "community-table:guest-cam-started";
            public static final String GuestCamEnded = "community-table:guest-cam-ended";
            public static final String GuestCamLive = "community-table:guest-cam-live";

            private CommunityTable() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class DirectMessages {
            public static final int $stable = 0;
            public static final DirectMessages INSTANCE = new DirectMessages();
            public static final String Send = "dm:send";
            public static final String History = "dm:history";
            public static final String Conversations = "dm:conversations";
            public static final String Read = "dm:read";
            public static final String Typing = "dm:typing";
            /**
             * Presence events use the presence: prefix even though they sit in the DirectMessages
             * holder.
             */
            public static final String PresenceCheck = "presence:check";
            public static final String PresenceOnline = "presence:online";
            public static final String PresenceOffline = "presence:offline";

            private DirectMessages() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class GuestControl {
            public static final int $stable = 0;
            public static final GuestControl INSTANCE = new GuestControl();
            /**
             * GuestControl names carry no prefix; RaiseHand and LowerHand here are raise-hand and
             * lower-hand, distinct from the community-table: variants.
             */
            public static final String RequestCam = "request-cam";
            public static final String GrantCam = "grant-cam";
            public static final String DenyCam = "deny-cam";
            public static final String RevokeCam = "revoke-cam";
            public static final String RaiseHand = "raise-hand";
            public static final String LowerHand = "lower-hand";
            public static final String ForceMute = "force-mute";
            public static final String KickPeer = "kick-peer";
            public static final String GuestCamStarted = "guest-cam-started";
            public static final String GuestCamEnded = "guest-cam-ended";

            private GuestControl() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class PushToTalk {
            public static final int $stable = 0;
            public static final PushToTalk INSTANCE = new PushToTalk();
            /**
             * PushToTalk names all begin with ptt:.
             */
            public static final String Request = "ptt:request";
            public static final String Granted = "ptt:granted";
            public static final String Denied = "ptt:denied";
            public static final String Release = "ptt:release";
            public static final String Status = "ptt:status";

            private PushToTalk() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class Room {
            public static final int $stable = 0;
            public static final Room INSTANCE = new Room();
            /**
             * Join and Leave are join-room and leave-room, with the verb first, unlike peer-joined
             * and peer-left.
             */
            public static final String Join = "join-room";
            public static final String Leave = "leave-room";
            public static final String ProducerClosed = "producer-closed";
            public static final String NewProducer = "new-producer";
            public static final String PeerJoined = "peer-joined";
            public static final String PeerLeft = "peer-left";
            public static final String PeersUpdated = "peers-updated";

            private Room() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class Social {
            public static final int $stable = 0;
            public static final Social INSTANCE = new Social();
            public static final String ChatMessage = "chat-message";
            public static final String SendGift = "send-gift";
            public static final String GiftAlert = "gift-alert";
            public static final String SendLike = "send-like";
            public static final String LikeUpdate = "like-update";
            /**
             * Same string as Battle.ChestAwarded, battle-chest-awarded, so both constants name one
             * event.
             */
            public static final String ChestAwarded = "battle-chest-awarded";

            private Social() {
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class Welle {
            public static final int $stable = 0;
            public static final Welle INSTANCE = new Welle();
            public static final String Schwung = "welle-schwung";
            public static final String Tipp = "welle-tipp";
            /**
             * Ausgeloest is the bare string welle with no suffix, unlike Schwung and Tipp, which
             * start with welle-.
             */
            public static final String Ausgeloest = "welle";

            private Welle() {
            }
        }

        private Socket() {
        }
    }

    /**
     * The private constructor stops other classes from creating instances; INSTANCE is built here.
     */
    private QuariRixClientContract() {
    }
}
