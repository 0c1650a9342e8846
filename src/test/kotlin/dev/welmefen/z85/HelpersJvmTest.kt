/*
 * Tests the stream helpers both ways. An input stream of bytes is Z85-encoded into an output
 * stream or a char iterator, and Z85 text read from a stream is decoded into a writer or a byte
 * iterator. Each direction is checked against the same text and Z85 pair.
 */
package dev.welmefen.z85

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.StringWriter
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals

class HelpersJvmTest {
    private val text = "Hello, World!"
    /**
     * 13 bytes of [text] make three full groups of 5 chars, plus a last byte written as 2 chars:
     * 17 chars in all.
     */
    private val z85 = "nm=QNz.92jz/PV8aP"

    @Test
    fun `an input stream encodes to an output stream and decodes to a writer`() {
        val encoded = ByteArrayOutputStream()
        text.byteInputStream().encodeZ85(outputStream = encoded)
        val decoded = StringWriter()
        encoded.toByteArray().inputStream().decodeZ85(writer = decoded)

        // Every alphabet char is ASCII, so the output bytes read as US-ASCII give back the Z85
        // text.
        assertEquals(expected = z85, actual = encoded.toString(Charsets.US_ASCII))
        assertEquals(expected = text, actual = decoded.toString())

        // The same 8 chars are decoded from a plain stream and from a buffered one, and both
        // writers must hold the same text.
        val fromStream = StringWriter()
        "v{%0laPz".byteInputStream().decodeZ85(writer = fromStream)
        val fromBuffered = StringWriter()
        BufferedInputStream("v{%0laPz".byteInputStream()).decodeZ85(writer = fromBuffered)

        assertEquals(expected = "caf\u00e9 \u00ff", actual = fromStream.toString())
        assertEquals(expected = "caf\u00e9 \u00ff", actual = fromBuffered.toString())
    }

    @Test
    fun `a buffered input stream encodes and decodes through iterators`() {
        val encoded = BufferedInputStream(text.byteInputStream())
            .encodeZ85()
            .asSequence()
            .joinToString(separator = "")
        val decoded = BufferedInputStream(z85.byteInputStream())
            .decodeZ85()
            .asSequence()
            .toList()
            .toByteArray()

        assertEquals(expected = z85, actual = encoded)
        assertContentEquals(expected = text.encodeToByteArray(), actual = decoded)
    }
}
