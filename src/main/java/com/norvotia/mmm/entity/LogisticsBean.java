/*
 * Models a shipment tracking reply as a deeply nested tree. data.accepted lists one AcceptedBean
 * per tracking number, and each leads through track_info and tracking to providers. Each
 * ProvidersBean pairs a provider name with its events, and every event is a description plus a
 * time_iso string. Beside that tree, rkinformation carries remarks. To reach an event, a reader
 * must walk accepted, track_info, tracking, providers and events in turn; any of these can be
 * null, so each step needs a check.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class LogisticsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AcceptedBean> accepted;
        private RkinformationBean rkinformation;

        public List<AcceptedBean> getAccepted() {
            return accepted;
        }

        public RkinformationBean getRkinformation() {
            return rkinformation;
        }

        public static class AcceptedBean {
            private String number;
            private TrackInfoBean track_info;

            public String getNumber() {
                return number;
            }

            public TrackInfoBean getTrack_info() {
                return track_info;
            }

            public static class TrackInfoBean {
                private TrackingBean tracking;
                /**
                 * shipping_info sits beside tracking, not inside it, and holds only the recipient
                 * address.
                 */
                private ShippingInfoBean shipping_info;

                public TrackingBean getTracking() {
                    return tracking;
                }

                public ShippingInfoBean getShipping_info() {
                    return shipping_info;
                }

                public static class TrackingBean {
                    /**
                     * providers is a list, so one tracking can hold events from several providers,
                     * each with its own event list.
                     */
                    private List<ProvidersBean> providers;

                    public List<ProvidersBean> getProviders() {
                        return providers;
                    }

                    public static class ProvidersBean {
                        private ProviderBean provider;
                        private List<EventsBean> events;

                        public ProviderBean getProvider() {
                            return provider;
                        }

                        public List<EventsBean> getEvents() {
                            return events;
                        }

                        public static class ProviderBean {
                            private String name;

                            public String getName() {
                                return name;
                            }
                        }

                        public static class EventsBean {
                            private String description;
                            /**
                             * time_iso is kept as plain text; no parsing or time zone handling
                             * happens here.
                             */
                            private String time_iso;

                            public String getDescription() {
                                return description;
                            }

                            public String getTime_iso() {
                                return time_iso;
                            }
                        }
                    }
                }

                public static class ShippingInfoBean {
                    /**
                     * recipient_address is typed Object, so its shape is not fixed here. A reader
                     * must check its runtime type before casting.
                     */
                    private Object recipient_address;

                    public Object getRecipient_address() {
                        return recipient_address;
                    }
                }
            }
        }

        public static class RkinformationBean {
            private String remarks;

            public String getRemarks() {
                return remarks;
            }
        }
    }
}
