/*
 * Models the report reply as a tree. The root holds persons, each person holds ten record lists,
 * and some records hold further lists or one nested object. Only PersonsBean's ten getters turn a
 * missing list into an empty one. Every deeper list, assessorData and the root's persons come back
 * as they arrived, so they may be null. Field names must match the JSON keys exactly, because no
 * annotation maps them.
 */
package com.TaldeTix.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The full report of search_user_record.mobileapp.php, read by Retrofit's Gson converter. Field
 * names are the JSON keys. A criminal record's filing date and a property's market value are
 * shown through toString().
 */
public class SearchUserRecords {
    /**
     * Null when the reply has no "persons" key; unlike the ten lists below, it is not replaced
     * with an empty list.
     */
    private List<PersonsBean> persons;

    public List<PersonsBean> getPersons() {
        return persons;
    }

    /**
     * The report of one person: ten record lists. A list that the reply leaves out, as it may when
     * nothing is on file, reads as empty rather than null.
     */
    public static class PersonsBean {
        /**
         * Renaming any of these fields stops Gson from filling it, since the name itself is the
         * JSON key.
         */
        private List<CriminalRecordsBean> criminalRecords;
        private List<DebtRecordsBean> debtRecords;
        private List<AddressesBeanX> addresses;
        private List<ConsumerProfilesBean> consumerProfiles;
        private List<AssociatesSummaryBean> associatesSummary;
        private List<DomainRecordsBean> domainRecords;
        private List<MarriageRecordsBean> marriageRecords;
        private List<BusinessSummaryRecordsBean> businessSummaryRecords;
        private List<WorkplaceRecordsBean> workplaceRecords;
        private List<PropertyRecordsBean> propertyRecords;

        public List<CriminalRecordsBean> getCriminalRecords() {
            // When the list is missing, each call returns a new empty list. Items added to it are
            // not kept in the bean, while a list that did arrive is returned itself.
            return criminalRecords == null ? new ArrayList<>() : criminalRecords;
        }

        public List<DebtRecordsBean> getDebtRecords() {
            return debtRecords == null ? new ArrayList<>() : debtRecords;
        }

        public List<AddressesBeanX> getAddresses() {
            return addresses == null ? new ArrayList<>() : addresses;
        }

        public List<ConsumerProfilesBean> getConsumerProfiles() {
            return consumerProfiles == null ? new ArrayList<>() : consumerProfiles;
        }

        public List<AssociatesSummaryBean> getAssociatesSummary() {
            return associatesSummary == null ? new ArrayList<>() : associatesSummary;
        }

        public List<DomainRecordsBean> getDomainRecords() {
            return domainRecords == null ? new ArrayList<>() : domainRecords;
        }

        public List<MarriageRecordsBean> getMarriageRecords() {
            return marriageRecords == null ? new ArrayList<>() : marriageRecords;
        }

        public List<BusinessSummaryRecordsBean> getBusinessSummaryRecords() {
            return businessSummaryRecords == null ? new ArrayList<>() : businessSummaryRecords;
        }

        public List<WorkplaceRecordsBean> getWorkplaceRecords() {
            return workplaceRecords == null ? new ArrayList<>() : workplaceRecords;
        }

        public List<PropertyRecordsBean> getPropertyRecords() {
            return propertyRecords == null ? new ArrayList<>() : propertyRecords;
        }

        /**
         * Every bean is a static nested class, so Gson can build it through its no-argument
         * constructor without an enclosing instance.
         */
        public static class CriminalRecordsBean {
            private String offenseDesc1;
            /**
             * Typed Object, so Gson keeps whatever JSON shape arrives. A string stays a String, a
             * number becomes a Double and an object becomes a map, and its toString output differs
             * in each case.
             */
            private Object chargesFiledDate;
            private String sourceState;
            private String disposition;

            public String getOffenseDesc1() {
                return offenseDesc1;
            }

            public Object getChargesFiledDate() {
                return chargesFiledDate;
            }

            public String getSourceState() {
                return sourceState;
            }

            public String getDisposition() {
                return disposition;
            }
        }

        public static class DebtRecordsBean {
            private String courtID;
            private String filingDate;
            /**
             * Kept as text; no number handling happens in this class.
             */
            private String judgmentAmount;

            public String getCourtID() {
                return courtID;
            }

            public String getFilingDate() {
                return filingDate;
            }

            public String getJudgmentAmount() {
                return judgmentAmount;
            }
        }

        public static class AddressesBeanX {
            private String fullAddress;
            /**
             * Not null-guarded like the lists of PersonsBean, so a missing key leaves it null.
             */
            private List<NeighborSummaryRecordsBean> neighborSummaryRecords;

            public String getFullAddress() {
                return fullAddress;
            }

            public List<NeighborSummaryRecordsBean> getNeighborSummaryRecords() {
                return neighborSummaryRecords;
            }

            public static class NeighborSummaryRecordsBean {
                private String fullName;
                private String fullAddress;

                public String getFullName() {
                    return fullName;
                }

                public String getFullAddress() {
                    return fullAddress;
                }
            }
        }

        public static class ConsumerProfilesBean {
            /**
             * All four profile values are text, as received.
             */
            private String estimatedIncome;
            private String numberOfChildren;
            private String education;
            private String netWorth;

            public String getEstimatedIncome() {
                return estimatedIncome;
            }

            public String getNumberOfChildren() {
                return numberOfChildren;
            }

            public String getEducation() {
                return education;
            }

            public String getNetWorth() {
                return netWorth;
            }
        }

        public static class AssociatesSummaryBean {
            private String firstName;
            private String lastName;

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }
        }

        public static class DomainRecordsBean {
            private String domainName;
            /**
             * A creation date lies two lists deep, through contacts and then dates, and neither
             * list is null-guarded.
             */
            private List<ContactsBean> contacts;

            public String getDomainName() {
                return domainName;
            }

            public List<ContactsBean> getContacts() {
                return contacts;
            }

            public static class ContactsBean {
                private List<DatesBean> dates;

                public List<DatesBean> getDates() {
                    return dates;
                }

                public static class DatesBean {
                    private String creationDate;

                    public String getCreationDate() {
                        return creationDate;
                    }
                }
            }
        }

        public static class MarriageRecordsBean {
            private String otherSpouseFullName;
            private String marriageDate;
            private String state;

            public String getOtherSpouseFullName() {
                return otherSpouseFullName;
            }

            public String getMarriageDate() {
                return marriageDate;
            }

            public String getState() {
                return state;
            }
        }

        public static class BusinessSummaryRecordsBean {
            private String businessName;
            private String filingState;
            private String businessType;
            private String officerName;
            private String officerTitle;

            public String getBusinessName() {
                return businessName;
            }

            public String getFilingState() {
                return filingState;
            }

            public String getBusinessType() {
                return businessType;
            }

            public String getOfficerName() {
                return officerName;
            }

            public String getOfficerTitle() {
                return officerTitle;
            }
        }

        public static class WorkplaceRecordsBean {
            /**
             * May be null when the key is absent.
             */
            private List<WorkExperienceBean> workExperience;

            public List<WorkExperienceBean> getWorkExperience() {
                return workExperience;
            }

            public static class WorkExperienceBean {
                private String expJobTitle;
                private String expDuration;

                public String getExpJobTitle() {
                    return expJobTitle;
                }

                public String getExpDuration() {
                    return expDuration;
                }
            }
        }

        public static class PropertyRecordsBean {
            /**
             * A separate type from AddressesBeanX that holds only the full address and has no
             * neighbour list.
             */
            private List<AddressesBeanXXXX> addresses;
            /**
             * A single object, not a list; null when the reply leaves it out.
             */
            private AssessorDataBean assessorData;
            private List<NamesBean> names;

            public List<AddressesBeanXXXX> getAddresses() {
                return addresses;
            }

            public AssessorDataBean getAssessorData() {
                return assessorData;
            }

            public List<NamesBean> getNames() {
                return names;
            }

            public static class AddressesBeanXXXX {
                private String fullAddress;

                public String getFullAddress() {
                    return fullAddress;
                }
            }

            /**
             * The county assessor's figures; the market value is a whole number of dollars.
             */
            public static class AssessorDataBean {
                private String countyName;
                private String mmAssessmentYear;
                /**
                 * Boxed, so a missing value reads as null rather than 0, and unboxing that null
                 * throws. A JSON 250000 arrives as 250000L, while a fractional number cannot be
                 * read into a Long and fails the parse.
                 */
                private Long saValMarket;
                /**
                 * saSqftDq and saSqft are both kept as text, as received.
                 */
                private String saSqftDq;
                private String saSqft;

                public String getCountyName() {
                    return countyName;
                }

                public String getMmAssessmentYear() {
                    return mmAssessmentYear;
                }

                public Long getSaValMarket() {
                    return saValMarket;
                }

                public String getSaSqftDq() {
                    return saSqftDq;
                }

                public String getSaSqft() {
                    return saSqft;
                }
            }

            /**
             * Owner names are a list, so one property can carry several names.
             */
            public static class NamesBean {
                private String fullName;

                public String getFullName() {
                    return fullName;
                }
            }
        }
    }
}
