package lib.common.core.base;

/**
 * Same ticket address as common.network.api.core.ApiConstants, so change both together.
 */
public class ApiConstants {
    /** Address that turns the signed-in user into a ticket. */
    public static final String TICKET_URL = "http://portal.example/jmopen/interfaces/getticket.do";
}
