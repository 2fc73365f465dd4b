/*
 * Gson reads the response's "programs" array into a list of ProgramData.
 */
package com.symerex.client.rest.data;

import java.util.List;

public class ProgramsResponse {
    public List<ProgramData> programs;
}
