package dev.welmefen.z85

import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import java.time.Duration
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class HelpersTest {
    @Test
    fun `byte array and string follow the RFC example`() {
        val bytes = listOf(0x86, 0x4F, 0xD2, 0x6F, 0xB5, 0x59, 0xF7, 0x5B)
            .map { it.toByte() }
            .toByteArray()

        assertEquals(expected = "HelloWorld", actual = bytes.encodeZ85())
        assertContentEquals(expected = bytes, actual = "HelloWorld".decodeZ85())
    }

    @Test
    fun `sequences of any length go there and back`() {
        val encoded = "Hello, World!"
            .encodeToByteArray()
            .asSequence()
            .encodeZ85()
            .joinToString(separator = "")

        assertEquals(expected = "nm=QNz.92jz/PV8aP", actual = encoded)
        assertEquals(
            expected = "Hello, World!",
            actual = encoded.asSequence().decodeZ85().toList().toByteArray().decodeToString(),
        )
    }

    @Test
    fun `encoding is lazy on an endless source`() {
        val first = assertTimeoutPreemptively<String>(Duration.ofSeconds(5)) {
            generateSequence { 0.toByte() }
                .encodeZ85()
                .take(n = 5)
                .joinToString(separator = "")
        }

        assertEquals(expected = "00000", actual = first)
    }

    @Test
    fun `decoding refuses a char outside the alphabet and a single last char`() {
        listOf("Hello World", "Hello\"World", "Hello\nWorld", "HelloWorld1")
            .forEach { z85 -> assertFailsWith<IllegalArgumentException>(message = z85) { z85.decodeZ85() } }
    }

    @Test
    fun `a Z85 string with dollar runs gets a longer multi-dollar prefix`() {
        assertEquals(expected = "\"HelloWorld\"", actual = "HelloWorld".z85AsKotlinStringLiteral())
        assertEquals(expected = "$$\"a\$b\"", actual = "a\$b".z85AsKotlinStringLiteral())
        assertEquals(
            expected = "$$$$\"$$\$x\$y$$\"",
            actual = "$$\$x\$y$$".z85AsKotlinStringLiteral(),
        )
    }
}
