/*
 * Drives the lamp HTTP endpoints through MockMvc in a full Spring context and checks the stored
 * brightness over HTTP and through LampService directly. All tests share one database state, so
 * each one sets its own value first instead of relying on test order.
 */
package com.selrivik.lamp.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selrivik.lamp.service.LampService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class LampControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private LampService lampService;

    /**
     * Posts the JSON body as the new brightness and asserts only the success code, leaving the
     * stored value for the caller to check.
     */
    private void updateLightness(String body) throws Exception {
        mockMvc.perform(post("/lamp/updateLightness").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value(10000));
    }

    @Test
    void updateThenGetLightness() throws Exception {
        updateLightness("{\"lightness\": 77}");
        mockMvc.perform(post("/lamp/getLightness"))
                .andExpect(jsonPath("$.code").value(10000))
                .andExpect(jsonPath("$.message").value("操作成功！"))
                .andExpect(jsonPath("$.data").value(77));
    }

    @Test
    void updateWithoutLightnessStoresZero() throws Exception {
        updateLightness("{\"lightness\": 55}");
        // The empty object follows a nonzero value, so an expected 0 cannot be a value left over
        // from an earlier test.
        updateLightness("{}");
        mockMvc.perform(post("/lamp/getLightness")).andExpect(jsonPath("$.data").value(0));
    }

    @Test
    void getLightenessByChipId() throws Exception {
        updateLightness("{\"lightness\": 42}");
        // The id string is the same one the socket tests send, and the service is expected to
        // return the value just stored over HTTP.
        assertEquals(42, lampService.getLighteness("808000"));
    }
}
